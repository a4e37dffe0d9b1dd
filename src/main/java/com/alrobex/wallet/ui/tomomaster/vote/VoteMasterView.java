/*
 * Defines the presenter for the masternode vote activity: VoteAmountListener reads the nullable
 * candidate detail, and VoteTransactionListener sends the transaction id to showMessage.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import com.alrobex.wallet.base.repository.BasePresenter;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VoteMasterView extends BasePresenter {
    @Nullable
    CandidateDetail getCandidateDetail();

    void showLoading();

    void showMessage(@NotNull String message);
}
