/*
 * Picasso load callback that finds imgDappLogos under the root view given at construction, showing
 * it when the image loads and setting it GONE when loading fails.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;

import com.squareup.picasso.Callback;

import app.res.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class DappLogosCallback implements Callback {
    final View view;

    DappLogosCallback(View view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        view.findViewById(ViewIds.imgDappLogos).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(@Nullable Exception e) {
        view.findViewById(ViewIds.imgDappLogos).setVisibility(View.GONE);
    }
}
