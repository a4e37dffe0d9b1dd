/*
 * Shared stateless RxJava error consumer that writes each throwable to the app log and does
 * nothing else.
 */
package com.alrobex.wallet.ui.transactionExecute;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class Trc20ErrorConsumer<T> implements Consumer<Throwable> {
   public static final Trc20ErrorConsumer instance = new Trc20ErrorConsumer<>();

   @Override
   public final void accept(Throwable error) {
      Logger.log(error);
   }
}
