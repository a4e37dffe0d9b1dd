/*
 * Forwards each text change from the in-screen keyboard to the vote amount fragment, passing the
 * text and the prefix flag unchanged to onAmountChanged.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import com.alrobex.wallet.custom.view.TWInScreenKeyboard;

import org.jetbrains.annotations.NotNull;

public final class VoteKeyboardListener implements TWInScreenKeyboard.OnTextChangeListener {
    final VoteInputAmountFragment voteScreen;

    VoteKeyboardListener(VoteInputAmountFragment fragment) {
        this.voteScreen = fragment;
    }

    @Override // com.alrobex.wallet.custom.view.TWInScreenKeyboard.OnTextChangeListener
    public void onTextChanged(@NotNull String txt, boolean isPrefix) {
        this.voteScreen.onAmountChanged(txt, isPrefix);
    }
}
