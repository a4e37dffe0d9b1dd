/*
 * Shared stateless error consumer that logs the throwable's localized message under a fixed
 * sign-out prefix and swallows it; a null message is logged as the text "null".
 */
package com.alrobex.wallet.ui.accountDetail;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class LogSignOutErrorConsumer<T> implements Consumer<Throwable> {

    public static final LogSignOutErrorConsumer instance;

    static {
        LogSignOutErrorConsumer consumer = new LogSignOutErrorConsumer();
        instance = consumer;
    }

    @Override
    public final void accept(Throwable it) {
        Logger logger = Logger.Companion;
        // A null throwable throws here before anything is logged.
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        logger.error("AccountDetailPresenter > signOutFCM doOnError: " + it.getLocalizedMessage());
    }
}
