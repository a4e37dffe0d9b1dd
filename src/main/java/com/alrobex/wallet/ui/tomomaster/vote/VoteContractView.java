/*
 * Defines the view side of the vote transaction flow: VoteSubmitConsumer passes the host's
 * transaction id and the polled result to confirmVote, and VoteDetailConsumer passes a
 * subscription's Disposable to showTransaction.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

public interface VoteContractView extends BaseView<CandidateDetail> {
    void confirmVote(@NotNull String contractAddress, @NotNull String result);

    void showTransaction(@NotNull Disposable disposable);
}
