/*
 * Gives each new subscription's Disposable to the presenter's view for tracking. It does nothing
 * else; loading state and results are handled by other consumers.
 */
package com.alrobex.wallet.ui.home;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class RefreshDisposableConsumer implements Consumer<Disposable> {
   final HomePresenterImpl this$0;

   RefreshDisposableConsumer(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }

   @Override
   public final void accept(Disposable disposable) {
      HomeMvpView view = this.this$0.getView();
      view.trackSubscription(disposable);
   }
}
