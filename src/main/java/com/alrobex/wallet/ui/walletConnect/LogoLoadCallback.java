/*
 * Picasso load callback for the request logo inside the given view. The ImageView is shown when
 * the image loads and removed from the layout when loading fails.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.View;
import android.widget.ImageView;

import app.res.ViewIds;

import com.squareup.picasso.Callback;

import org.jetbrains.annotations.Nullable;

public final class LogoLoadCallback implements Callback {
    final View view;

    LogoLoadCallback(View view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        View view = this.view;
        ImageView imageView = (ImageView) view.findViewById(ViewIds.requestLogo);
        // 0 is View.VISIBLE.
        imageView.setVisibility(0);
    }

    @Override
    public void onError(@Nullable Exception e) {
        View view = this.view;
        ImageView imageView = (ImageView) view.findViewById(ViewIds.requestLogo);
        // 8 is View.GONE, so a failed logo takes no space instead of leaving an empty gap.
        imageView.setVisibility(8);
    }
}
