/*
 * Click handler that hides the auto-sign dialog through hideWithDelay with argument 2, a value
 * different from those the other callers pass.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;

final class StepTwoClickListener implements View.OnClickListener {
    final AutoSignDialog dialog;

    StepTwoClickListener(AutoSignDialog autoSignDialog) {
        this.dialog = autoSignDialog;
    }

    @Override
    public final void onClick(View view) {
        AutoSignDialog.hideWithDelay(this.dialog, 2);
    }
}
