/*
 * Dismisses the ActionSheetDialog and, if the dialog has a callback, passes the dialog's token to
 * the callback's onSecondAction.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

final class SheetConfirmClickListener implements View.OnClickListener {
    SheetConfirmClickListener(ActionSheetDialog dialog) {
        this.$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first, so the callback runs after the sheet has started closing.
        this.$dialog.dismiss();
        ActionSheetDialog.TokenDetailCallback callback = ActionSheetDialog.getCallback(this.$dialog);
        if (callback != null) {
            callback.onSecondAction(ActionSheetDialog.getToken(this.$dialog));
        }

    }

    final ActionSheetDialog $dialog;
}
