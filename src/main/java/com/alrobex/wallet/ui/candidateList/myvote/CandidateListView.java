/*
 * View side of the candidate list: it holds the request subscriptions it is given and displays
 * each batch together with the page number it was loaded for.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CandidateListView extends BaseView<Object> {
   void addDisposable(@NotNull Disposable disposable);

   void showCandidates(@NotNull List<CandidateDetail> candidates, int page);
}
