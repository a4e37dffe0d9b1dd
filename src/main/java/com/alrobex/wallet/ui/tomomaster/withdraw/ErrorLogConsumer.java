/*
 * Shared stateless error handler that logs each Throwable's localized message as an error and also
 * shows that same message to the user as a toast.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import app.storage.Logger;
import app.storage.Toaster;
import io.reactivex.functions.Consumer;

final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    ErrorLogConsumer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable it) {
        Logger.Companion.error("HomePresenter > fetchAllData > 182: " + it.getLocalizedMessage());
        Toaster.Companion.show(it.getLocalizedMessage());
    }
}
