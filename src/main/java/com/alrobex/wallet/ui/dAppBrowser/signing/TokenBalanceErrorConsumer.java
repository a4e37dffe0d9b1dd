/*
 * Handles a failed balance lookup: it hides loading, shows the localized error through the
 * not-found view, logs it, and then runs the fragment's balance check anyway.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class TokenBalanceErrorConsumer<T> implements Consumer<Throwable> {
    final SignTransactionFragment fragment;

    @Override
    public final void accept(Throwable th) {
        SignTransactionFragment.hideLoadingOf(this.fragment);
        SignTransactionFragment signTransactionFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(th, "it");
        SignTransactionFragment.showNotFoundOf(signTransactionFragment, th.getLocalizedMessage());
        Logger.Logger.log("getTokenBalance error: " + th.getLocalizedMessage());
        // Called even though no new balance was stored.
        SignTransactionFragment.checkBalanceOf(this.fragment);
    }

    TokenBalanceErrorConsumer(SignTransactionFragment signTransactionFragment) {
        this.fragment = signTransactionFragment;
    }
}
