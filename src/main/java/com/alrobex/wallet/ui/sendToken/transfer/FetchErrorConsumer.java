/*
 * A shared error consumer for a data fetch. It logs the error's localized message and shows the
 * same message to the user through the app's toast reporter.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;
import app.storage.Toaster;

import io.reactivex.functions.Consumer;

final class FetchErrorConsumer<T> implements Consumer<Throwable> {
    public static final FetchErrorConsumer INSTANCE = new FetchErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        Logger.AppLogger appLogger = Logger.instance;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HomePresenter > fetchAllData > 182: ");
        stringBuilder.append(it.getLocalizedMessage());
        appLogger.error(stringBuilder.toString());
        Toaster.ToastUtils toastUtils = Toaster.instance;
        // The message may be null for a Throwable built without one; it is passed to report
        // unchanged.
        String localizedMessage = it.getLocalizedMessage();
        toastUtils.report(localizedMessage);
    }
}
