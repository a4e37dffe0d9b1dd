/*
 * Picasso callback for the connected screen's dApp logo: it makes imgDappLogo visible after a
 * successful load and sets it GONE on error, so a failed icon leaves no empty space.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import com.squareup.picasso.Callback;

import app.res.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class DappLogoCallback implements Callback {
    final View view;

    DappLogoCallback(View view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.findViewById(ViewIds.imgDappLogo).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(@Nullable Exception e) {
        view.findViewById(ViewIds.imgDappLogo).setVisibility(View.GONE);
    }
}
