/*
 * Error hook for the native price request: it logs the localized message, then shows the error on
 * the view, cast to Exception as showError expects.
 */
package com.alrobex.wallet.ui.home;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class TomoPriceErrorConsumer implements Consumer<Throwable> {
   final HomePresenterImpl this$0;

   TomoPriceErrorConsumer(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }

   @Override
   public final void accept(Throwable error) {
      Logger logger = Logger.Companion;
      logger.info("HomePresenter > getTomoPrice: doOnError " + error.getLocalizedMessage());
      HomeMvpView view = this.this$0.getView();
      view.showError((Exception)error);
   }
}
