/*
 * Runnable that shows or hides the activity's loading container according to a flag fixed at
 * construction.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.widget.LinearLayout;

import app.res.ViewIds;

final class LoadingVisibilityRunnable implements Runnable {
    final WalletConnectDetailActivity activity;
    final boolean visible;

    LoadingVisibilityRunnable(WalletConnectDetailActivity walletConnectDetailActivity, boolean visible) {
        this.activity = walletConnectDetailActivity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) this.activity.findCachedViewById(ViewIds.containerLoading);
        // 0 and 8 are View.VISIBLE and View.GONE, so hiding the container also frees its layout
        // space.
        linearLayout.setVisibility(this.visible ? 0 : 8);
    }
}
