/*
 * Completion hook of loadCandidates that advances the presenter's page by one, for example from 2
 * to 3, so the next load fetches the following page.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import io.reactivex.functions.Action;

final class PageIncrementAction implements Action {

    PageIncrementAction(AllCandidateListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public final void run() {
        AllCandidateListPresenterImpl presenter = this.presenter;
        AllCandidateListPresenterImpl.setPage(presenter, AllCandidateListPresenterImpl.getPage(presenter) + 1);
    }

    final AllCandidateListPresenterImpl presenter;
}
