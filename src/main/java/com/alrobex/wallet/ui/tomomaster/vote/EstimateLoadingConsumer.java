/*
 * Runs when a reward estimate subscription starts and puts the calculating-reward message into the
 * estimated-vote view; EstimateRewardConsumer later overwrites that view with the result.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class EstimateLoadingConsumer<T> implements Consumer<Disposable> {
    final VoteFragment fragment;

    EstimateLoadingConsumer(VoteFragment voteFragment) {
        this.fragment = voteFragment;
    }

    @Override
    public final void accept(Disposable it) {
        // The Disposable argument is not used; only the moment of subscription matters.
        VoteFragment voteFragment = this.fragment;
        FontText txtEstimatedVote = (FontText) voteFragment.findViewById(ViewIds.txtEstimatedVote);
        txtEstimatedVote.setText(voteFragment.getString(R.string.calculating_reward));
    }
}
