/*
 * Error handler for the price request: it logs the localized message under a doOnError price tag,
 * then passes the throwable, cast to Exception, to the presenter's view to show the failure.
 */
package com.alrobex.wallet.ui.tokenList;

import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class PriceErrorConsumer implements Consumer<Throwable> {
   PriceErrorConsumer(TokenListPresenterImpl presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void accept(Throwable error) {
      Logger logger = Logger.Companion;
      StringBuilder message = new StringBuilder();
      message.append("HomePresenter > getTomoPrice: doOnError ");
      message.append(error.getLocalizedMessage());
      logger.log(message.toString());
      this.presenter.getView().showError((Exception)error);
   }

   final TokenListPresenterImpl presenter;
}
