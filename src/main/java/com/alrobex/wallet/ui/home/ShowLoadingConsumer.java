/*
 * Runs at subscribe time. It registers the Disposable with the view, then sets the view's
 * refreshing indicator to the loading flag fixed at construction, so the same class serves both
 * true and false.
 */
package com.alrobex.wallet.ui.home;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer implements Consumer<Disposable> {
   final boolean $loading;
   final HomePresenterImpl this$0;

   ShowLoadingConsumer(HomePresenterImpl presenter, boolean loading) {
      this.this$0 = presenter;
      this.$loading = loading;
   }

   @Override
   public final void accept(Disposable disposable) {
      HomeMvpView view = this.this$0.getView();
      view.trackSubscription(disposable);
      this.this$0.getView().setRefreshing2(this.$loading);
   }
}
