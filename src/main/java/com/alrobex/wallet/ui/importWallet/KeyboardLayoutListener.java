/*
 * Global layout listener that judges whether the soft keyboard is open by comparing the root
 * view's height with the window's visible frame, then tells the activity through the companion.
 */
package com.alrobex.wallet.ui.importWallet;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.res.ViewIds;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImportWalletActivity activity;

    KeyboardLayoutListener(ImportWalletActivity importWalletActivity) {
        this.activity = importWalletActivity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        LinearLayout layoutHeight = (LinearLayout) activity.findView(ViewIds.rootView);
        layoutHeight.getWindowVisibleDisplayFrame(r);
        // For example, a 2000 px root with a visible frame from 0 to 1200 gives a difference of
        // 800, which is above the threshold, so the keyboard counts as shown.
        int heightDiff = ((LinearLayout) activity.findView(ViewIds.rootView)).getRootView().getHeight() - (r.bottom - r.top);
        // A difference of more than 100 px between the root height and the visible frame means the keyboard is open
        if (heightDiff > 100) {
            ImportWalletActivity.Companion.onKeyboardShown(activity);
        } else {
            ImportWalletActivity.Companion.onKeyboardHidden(activity);
        }
    }
}
