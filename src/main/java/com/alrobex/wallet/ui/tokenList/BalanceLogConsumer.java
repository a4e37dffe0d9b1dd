/*
 * Logs each emitted balance at debug level under a home-presenter label; INSTANCE is one shared,
 * stateless object.
 */
package com.alrobex.wallet.ui.tokenList;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class BalanceLogConsumer implements Consumer<Object> {
    public static final BalanceLogConsumer INSTANCE = new BalanceLogConsumer();

    BalanceLogConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Logger.Companion.debug("HomePresenter > getOtherAssetsBalance 1: " + obj);
    }
}
