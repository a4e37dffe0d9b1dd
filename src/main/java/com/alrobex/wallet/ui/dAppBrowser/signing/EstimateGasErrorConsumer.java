/*
 * Handles a failed gas estimate: it stops the fragment's loading indicator, shows the error's
 * localized message through the not-found view and logs that message.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class EstimateGasErrorConsumer<T> implements Consumer<Throwable> {
    final SignTransactionFragment fragment;

    @Override
    public final void accept(Throwable th) {
        // Loading is hidden first so the screen is not left busy when the message appears; the
        // message may be null for exceptions that carry none.
        SignTransactionFragment.hideLoadingOf(this.fragment);
        SignTransactionFragment signTransactionFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(th, "it");
        SignTransactionFragment.showNotFoundOf(signTransactionFragment, th.getLocalizedMessage());
        Logger.Logger.log("estimateGas error: " + th.getLocalizedMessage());
    }

    EstimateGasErrorConsumer(SignTransactionFragment signTransactionFragment) {
        this.fragment = signTransactionFragment;
    }
}
