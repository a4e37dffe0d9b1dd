/*
 * Error consumer for the token balance request that logs the throwable at info level and shows its
 * localized message on the TRC20 signing sheet through showError.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class TokenBalanceErrorHandler<T extends Object> implements Consumer<Throwable> {
    final SignTRC20TransactionFragment fragment;

    TokenBalanceErrorHandler(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final void accept(Throwable error) {
        Logger.INSTANCE.info("SignTRC20TransactionFragment > getTokenBalance > 380: " + error);
        SignTRC20TransactionFragment instance = this.fragment;
        SignTRC20TransactionFragment.showError(instance, error.getLocalizedMessage());
    }
}
