/*
 * Rx error consumer that discards every Throwable, for subscriptions whose failures should have no
 * effect; INSTANCE is shared as it holds no state.
 */
package com.alrobex.wallet.ui.home;

import io.reactivex.functions.Consumer;

final class ErrorIgnoringConsumer implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE;

    @Override
    public final void accept(Throwable error) {
    }

    static {
        ErrorIgnoringConsumer consumer = new ErrorIgnoringConsumer();
        INSTANCE = consumer;
    }
}
