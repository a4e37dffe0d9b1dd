/*
 * Button handler that hides the auto-sign dialog through hideWithDelay with argument 3, whereas
 * the countdown's expiry passes 1 and StepTwoClickListener passes 2.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class StepThreeClickListener implements TouchListener.ButtonClickListener {
    final AutoSignDialog dialog;

    StepThreeClickListener(AutoSignDialog autoSignDialog) {
        this.dialog = autoSignDialog;
    }

    @Override
    public void onClick(@Nullable View view) {
        AutoSignDialog.hideWithDelay(this.dialog, 3);
    }
}
