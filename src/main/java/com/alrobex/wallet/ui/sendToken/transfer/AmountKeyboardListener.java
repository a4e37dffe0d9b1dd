/*
 * Reacts to text changes from the in-screen keyboard on the amount screen. It either resets the
 * amount display to its default text or appends the typed input, and then lets the fragment
 * refresh its state.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

public final class AmountKeyboardListener implements com.alrobex.wallet.custom.view.TWInScreenKeyboard.OnTextChangeListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    AmountKeyboardListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(@org.jetbrains.annotations.NotNull java.lang.String text, boolean isEmpty) {
        // An empty keyboard marks the amount empty first, so the send-state refresh below sees the
        // cleared flag.
        if (isEmpty) {
            com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.setAmountEmpty(fragment, true);
            android.widget.TextView txtTokenAmount = (com.alrobex.wallet.custom.view.FontText)fragment.findViewCached(app.res.ViewIds.txtTokenAmount);
            txtTokenAmount.setAlpha(0.3f);
            txtTokenAmount = (com.alrobex.wallet.custom.view.FontText)fragment.findViewCached(app.res.ViewIds.txtTokenAmount);
            txtTokenAmount.setText(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.getDefaultAmountText(fragment));
            com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.refreshSendState(fragment);
        } else {
            // Input is appended before the display refresh so that the shown amount includes the
            // new text.
            com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.appendAmountDigit(fragment, text);
            com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.refreshAmountDisplay(fragment);
        }
    }
}
