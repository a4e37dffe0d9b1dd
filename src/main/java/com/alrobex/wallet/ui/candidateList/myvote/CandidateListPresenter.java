/*
 * Contract for a paged candidate list: load the next page, or restart from page one.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface CandidateListPresenter extends BasePresenter {
   void loadPage();

   void refresh();
}
