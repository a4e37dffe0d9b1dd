/*
 * Logs any throwable it receives and shows nothing to the user; one stateless shared instance
 * serves all streams.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        Logger.Logger.log(it);
    }
}
