/*
 * Error consumer for the token balance request that logs the error's localized message and hands
 * recovery to the fragment's onBalanceError, without showing the message itself.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class TokenBalanceErrorConsumer2<T extends Object> implements Consumer<Throwable> {
    final SignTRC20TransactionFragment fragment;

    TokenBalanceErrorConsumer2(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final void accept(Throwable error) {
        Logger appLogger = Logger.INSTANCE;
        appLogger.error("getTokenBalance error: " + error.getLocalizedMessage());
        SignTRC20TransactionFragment.onBalanceError(this.fragment);
    }
}
