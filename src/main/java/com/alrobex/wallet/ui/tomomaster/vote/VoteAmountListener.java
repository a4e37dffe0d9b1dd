/*
 * Takes the amount chosen on the input screen and passes it on. It gives the activity's action
 * fragment the presenter's candidate, the displayed amount text and the exact amount, then tells
 * the activity to show its active fragment.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.math.BigDecimal;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class VoteAmountListener implements VoteInputAmountFragment.AmountListener {
    final VoteMasterNodeActivity activity;

    VoteAmountListener(VoteMasterNodeActivity voteMasterNodeActivity) {
        this.activity = voteMasterNodeActivity;
    }

    @Override
    public void onAmountSelected(@NotNull String amount, @NotNull BigDecimal amountBD) {
        VoteMasternodeFragment voteFragment = this.activity.getActionFragment();
        VoteMasterView presenter = VoteMasterNodeActivity.getPresenter(this.activity);
        CandidateDetail candidateDetail = presenter != null ? presenter.getCandidateDetail() : null;
        // Throws NullPointerException if the presenter is missing or has no candidate, before the
        // fragment is changed or shown.
        Objects.requireNonNull(candidateDetail);
        voteFragment.setVoteDetails(candidateDetail, amount, amountBD);
        this.activity.showActiveFragment();
    }
}
