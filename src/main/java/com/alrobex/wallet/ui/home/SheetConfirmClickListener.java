package com.alrobex.wallet.ui.home;

import android.view.View;

final class SheetConfirmClickListener implements View.OnClickListener {
    SheetConfirmClickListener(DexTokenDetailSheet dialog) {
        this.$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismisses the sheet first. Then, if a callback is set, passes the sheet's token to
        // onSecondAction.
        this.$dialog.dismiss();
        DexTokenDetailSheet.TokenDetailCallback callback = DexTokenDetailSheet.getCallback(this.$dialog);
        if (callback != null) {
            callback.onSecondAction(DexTokenDetailSheet.getToken(this.$dialog));
        }

    }

    final DexTokenDetailSheet $dialog;
}
