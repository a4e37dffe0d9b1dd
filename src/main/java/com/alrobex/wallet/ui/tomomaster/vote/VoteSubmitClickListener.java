/*
 * Click listener that calls proceed() on the vote amount fragment for every click, whichever view
 * was clicked.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import android.view.View;

final class VoteSubmitClickListener implements View.OnClickListener {
    final VoteInputAmountFragment voteScreen;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        voteScreen.proceed();
    }

    VoteSubmitClickListener(VoteInputAmountFragment fragment) {
        voteScreen = fragment;
    }
}
