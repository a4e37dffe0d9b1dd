/*
 * A shared, stateless error consumer for fee calculation. It writes the error's localized message
 * to the error log, then passes the Throwable itself to the logger's exception reporting. It
 * touches no UI.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class FeeErrorLogger<T> implements Consumer<Throwable> {
    public static final FeeErrorLogger INSTANCE = new FeeErrorLogger();

    @Override
    public final void accept(Throwable it) {
        Logger.AppLogger appLogger = Logger.instance;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AmountInputFragment > calculateFee: ");
        stringBuilder.append(it.getLocalizedMessage());
        appLogger.error(stringBuilder.toString());
        Logger.instance.exception(it);
    }
}
