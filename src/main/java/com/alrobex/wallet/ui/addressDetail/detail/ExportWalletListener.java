/*
 * Button listener that, on click, takes the activity's current wallet and hands it to the
 * activity's static copyAddress step.
 */
package com.alrobex.wallet.ui.addressDetail.detail;

import android.view.View;

import app.storage.TouchListener;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ExportWalletListener implements TouchListener.ButtonClickListener {
    final AddressDetailActivity activity;

    @Override
    public void onClick(@Nullable View v) {
        // The wallet must already be loaded when this is clicked. checkNotNull throws instead of
        // copying nothing.
        AddressDetailActivity addressDetailActivity = this.activity;
        // The wallet is looked up on each click, not cached at construction. A wallet set or
        // replaced later on the activity is the one that gets used.
        TomoWallet wallet = AddressDetailActivity.getWallet(addressDetailActivity);
        Intrinsics.checkNotNull(wallet);
        AddressDetailActivity.copyAddress(addressDetailActivity, wallet);
    }

    ExportWalletListener(AddressDetailActivity activity) {
        this.activity = activity;
    }
}
