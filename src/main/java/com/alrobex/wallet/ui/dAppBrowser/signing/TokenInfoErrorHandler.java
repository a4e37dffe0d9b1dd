/*
 * Error consumer for the token metadata request that logs the throwable as an error and shows its
 * localized message on the TRC20 signing sheet through showError; it supplies no fallback value.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class TokenInfoErrorHandler<T extends Object> implements Consumer<Throwable> {
    final SignTRC20TransactionFragment fragment;

    TokenInfoErrorHandler(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    @Override
    public final void accept(Throwable error) {
        Logger.INSTANCE.error("SignTRC20TransactionFragment > getTokenInfo > 292: " + error);
        SignTRC20TransactionFragment instance = this.fragment;
        SignTRC20TransactionFragment.showError(instance, error.getLocalizedMessage());
    }
}
