/*
 * Logs a failed balance request with the error's localized message. It holds no state, so one
 * shared static instance can serve all callers.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class BalanceErrorLogConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {

    @Override
    public final void accept(Throwable it) {
        app.storage.Logger logger = app.storage.Logger.Companion;
        logger.log("HomePresenter > getTokenBalance: doOnError " + it.getLocalizedMessage());
    }
    public static final com.alrobex.wallet.ui.sendToken.transfer.BalanceErrorLogConsumer instance = new com.alrobex.wallet.ui.sendToken.transfer.BalanceErrorLogConsumer();
}
