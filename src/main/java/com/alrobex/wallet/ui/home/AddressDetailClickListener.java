/*
 * Handles a tap on an asset row of the home list by opening one of two sheets for the tapped
 * token, each routing its result back to the activity held by the owning LoadDataRunnable.
 */
package com.alrobex.wallet.ui.home;

import app.candidate.model.TokenItem;
import app.home.adapter.HomeAssetsListCell2;
import app.storage.DexTokenChecker;

import org.jetbrains.annotations.NotNull;

public final class AddressDetailClickListener implements HomeAssetsListCell2.AssetClickListener {
    final LoadDataRunnable owner;

    @Override
    public void onAssetClick(@NotNull TokenItem item) {
        (DexTokenChecker.Companion.isDexToken(item.getTokenAddress(), this.owner.activity)
                ? ActionSheetDialog.Factory.create(item, new WrapActionListener(this, item))
                : AddressDetailFragment.Companion.newInstance(item, new OpenDetailListener(this)))
                .show(this.owner.activity.getSupportFragmentManager(), "addressDetail");
    }

    AddressDetailClickListener(LoadDataRunnable owner) {
        this.owner = owner;
    }
}
