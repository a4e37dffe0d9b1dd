/*
 * Click listener that asks the vote amount fragment to re-run onValidationChanged on any click;
 * the clicked view itself is ignored.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import android.view.View;

final class VoteRetryClickListener implements View.OnClickListener {
    final VoteInputAmountFragment voteScreen;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        voteScreen.onValidationChanged();
    }

    VoteRetryClickListener(VoteInputAmountFragment fragment) {
        voteScreen = fragment;
    }
}
