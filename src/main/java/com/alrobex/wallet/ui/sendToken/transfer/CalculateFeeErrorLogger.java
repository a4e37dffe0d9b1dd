/*
 * Stateless error consumer that logs fee-calculation failures with a fixed prefix, then logs the
 * exception itself. It is shared through the single static instance.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class CalculateFeeErrorLogger<T> implements Consumer<Throwable> {
  public static final CalculateFeeErrorLogger instance = new CalculateFeeErrorLogger();

  @Override
  public final void accept(Throwable e) {
    Logger.Companion.error("AmountInputFragment > calculateTRC21Fee: " + e.getLocalizedMessage());
    Logger.Companion.logException(e);
  }
}
