/*
 * Logs a failure's localized message as an error and reports the same message to the user.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.storage.Logger;
import app.storage.Toaster;

import io.reactivex.functions.Consumer;

final class FetchErrorConsumer<T> implements Consumer<Throwable> {
    public static final FetchErrorConsumer INSTANCE = new FetchErrorConsumer();

    FetchErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
        Logger.Logger.error("HomePresenter > fetchAllData > 182: " + it.getLocalizedMessage());
        // getLocalizedMessage returns null for a throwable that has no message, and that null is
        // passed to the reporter unchanged.
        String localizedMessage = it.getLocalizedMessage();
        Toaster.ToastUtils.report(localizedMessage);
    }
}
