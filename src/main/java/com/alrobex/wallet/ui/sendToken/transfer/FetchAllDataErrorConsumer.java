/*
 * Stateless error handler that logs a failed fetch and shows the throwable's localized message in
 * a toast. A single INSTANCE can serve every subscriber.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;
import app.storage.Toaster;

import io.reactivex.functions.Consumer;

final class FetchAllDataErrorConsumer<T> implements Consumer<Throwable> {
    public static final FetchAllDataErrorConsumer INSTANCE = new FetchAllDataErrorConsumer<>();

    @Override
    public final void accept(Throwable th) {
        Logger.Companion.error("HomePresenter > fetchAllData > 182: " + th.getLocalizedMessage());
        Toaster.Companion.showText(th.getLocalizedMessage());
    }
}
