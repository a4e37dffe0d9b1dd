/*
 * Shared stateless error handler that only records each Throwable through Logger.logException;
 * unlike ErrorLogConsumer, it shows nothing to the user.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class ThrowableLogConsumer<T> implements Consumer<Throwable> {
    public static final ThrowableLogConsumer INSTANCE = new ThrowableLogConsumer();

    ThrowableLogConsumer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable it) {
        Logger.Companion.logException(it);
    }
}
