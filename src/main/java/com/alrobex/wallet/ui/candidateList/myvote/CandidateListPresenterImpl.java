/*
 * Fetches voter candidates ten at a time and hands each batch to the view. loadPage requests the
 * current page, and helper callbacks in this package take over from there. They give the
 * subscription to the view, show the batch with the page it came from, and then advance the page
 * when the request completes. On failure they only clear the loading state. refresh resets to page
 * one before loading.
 */
package com.alrobex.wallet.ui.candidateList.myvote;

import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient;

import app.storage.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public final class CandidateListPresenterImpl implements CandidateListPresenter {
   private final TomoBlackRestfulClient apiService;

   @NotNull
   private CandidateListView view;

   /**
    * Next page to request, starting at 1. It advances only when a request completes, so a failed
    * request leaves it unchanged and the next loadPage retries the same page.
    */
   private int page;

   /**
    * Static accessors let the callback classes in this package read and write the private page
    * counter.
    */
   public static final int getPage(CandidateListPresenterImpl presenter) {
      return presenter.page;
   }

   @NotNull
   public final CandidateListView getView() {
      return this.view;
   }

   public void onDetach() {
   }

   // Requests 10 candidates of the current page; the page advances once the request completes
   @Override
   public void loadPage() {
      this.view.setLoading(true);
      TomoBlackRestfulClient tomoBlackRestfulClient = this.apiService;
      // onNext runs before onComplete, so showCandidates sees the page that was just loaded (first
      // call: 1), and only afterwards does the counter become 2. onErrorReturn sits after the
      // increment, so an error skips it.
      tomoBlackRestfulClient.getVoterCandidates(this.page, 10).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).doOnSubscribe(new OnSubscribeConsumer<>(this)).doOnNext(new OnResultConsumer<>(this)).doOnComplete(new PageIncrementAction(this)).onErrorReturn(new ErrorFallbackFunction<>(this)).subscribe();
   }

   @Override
   public void refresh() {
      Logger.logger.log("onViewRefresh: " + this.page);
      this.page = 1;
      Logger.logger.log("onViewRefresh: " + this.page);
      this.loadPage();
   }

   public static final void setPage(CandidateListPresenterImpl presenter, int page) {
      presenter.page = page;
   }

   public CandidateListPresenterImpl(@NotNull CandidateListView view) {
      super();
      this.view = view;
      this.apiService = new TomoBlackRestfulClient();
      this.page = 1;
   }
}
