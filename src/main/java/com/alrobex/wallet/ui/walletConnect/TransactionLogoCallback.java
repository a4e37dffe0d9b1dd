/*
 * Picasso callback that SignTransactionRunnable attaches to its dApp logo load: it shows
 * imgDappLogos3 after a successful load and sets it GONE on error, so a failed icon takes no
 * layout space.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import com.squareup.picasso.Callback;

import app.res.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class TransactionLogoCallback implements Callback {
    final View view;

    TransactionLogoCallback(View view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.findViewById(ViewIds.imgDappLogos3).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(@Nullable Exception e) {
        view.findViewById(ViewIds.imgDappLogos3).setVisibility(View.GONE);
    }
}
