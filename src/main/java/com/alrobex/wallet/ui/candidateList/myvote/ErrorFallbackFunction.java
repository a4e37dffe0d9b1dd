/*
 * Turns a failed candidate request into an empty list after logging the error and clearing the
 * loading state.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import app.storage.Logger;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ErrorFallbackFunction<T, R> implements Function<Throwable, List<CandidateDetail>> {
   final CandidateListPresenterImpl presenter;

   @Override
   public final List<CandidateDetail> apply(@NotNull Throwable throwable) {
      Logger.logger.logError(throwable);
      this.presenter.getView().setLoading(false);
      // This runs after doOnNext and doOnComplete, so the empty list is neither shown nor counted
      // as a page. It only lets the stream end without an error reaching subscribe().
      return (List)(new ArrayList());
   }

   ErrorFallbackFunction(CandidateListPresenterImpl candidateListPresenterImpl) {
      this.presenter = candidateListPresenterImpl;
   }
}
