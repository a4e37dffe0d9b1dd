/*
 * When the subscription it is attached to starts, puts the calculating-reward message into the
 * estimated-vote view of the amount input fragment.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class RewardLoadingConsumer<T> implements Consumer<Disposable> {
    final VoteInputAmountFragment fragment;

    RewardLoadingConsumer(VoteInputAmountFragment voteInputAmountFragment) {
        this.fragment = voteInputAmountFragment;
    }

    @Override
    public final void accept(Disposable it) {
        // This matches EstimateLoadingConsumer but is bound to VoteInputAmountFragment; the
        // Disposable argument is ignored.
        VoteInputAmountFragment voteInputAmountFragment = this.fragment;
        FontText txtEstimatedVote = (FontText) voteInputAmountFragment.findViewById(ViewIds.txtEstimatedVote);
        txtEstimatedVote.setText(voteInputAmountFragment.getString(R.string.calculating_reward));
    }
}
