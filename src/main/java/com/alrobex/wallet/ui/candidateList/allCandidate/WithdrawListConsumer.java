/*
 * Wraps a withdrawal list in a WithdrawData2 and hands it to showWithdrawals after clearing the
 * view's loading state.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import app.candidate.model.WithdrawData2;

import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import io.reactivex.functions.Consumer;

import java.util.List;

final class WithdrawListConsumer implements Consumer<List<WithdrawData>> {

    WithdrawListConsumer(AllCandidateListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public final void accept(List<WithdrawData> list) {
        this.presenter.getView().setLoading(false);
        int size = list.size();

        // Show at most three withdrawals
        if (size > 3) {
            // For example, five entries keep indexes 0 to 2; subList returns a view backed by the
            // same list, not a copy.
            list = list.subList(0, 3);
        }

        WithdrawData2 withdrawals = new WithdrawData2(list);
        this.presenter.getView().showWithdrawals(withdrawals);
    }

    final AllCandidateListPresenterImpl presenter;
}
