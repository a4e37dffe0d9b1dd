/*
 * RxJava success consumer for a gas estimate. It logs the estimated gas, then calls the
 * presenter's autoSignTransaction with the estimate and with the session id and transaction
 * captured at construction. It keeps no other state, so each emission leads to exactly one
 * autoSignTransaction call.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import java.math.BigInteger;

import app.storage.Logger;

import trust.core.entity.Transaction;

final class EstimateGasSuccessConsumer<T> implements io.reactivex.functions.Consumer<BigInteger> {
   final String sessionId;
   final Transaction transaction;
   final DAppTransactionPresenter presenter;

   EstimateGasSuccessConsumer(DAppTransactionPresenter presenter, String sessionId, Transaction transaction) {
      this.presenter = presenter;
      this.sessionId = sessionId;
      this.transaction = transaction;
   }

   @Override
   public final void accept(BigInteger gas) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("estimateGas success: ");
      builder.append(gas);
      logger.log(builder.toString());
      DAppTransactionPresenter target = this.presenter;
      String id = this.sessionId;
      Transaction tx = this.transaction;
      target.autoSignTransaction(id, tx, gas);
   }
}
