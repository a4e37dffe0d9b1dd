/*
 * Runs when the gas-estimate stream is subscribed: it logs the start and calls the fragment's
 * onCancelledOf before any result arrives. The Disposable itself is not kept.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class EstimateGasStartConsumer<T> implements Consumer<Disposable> {
    final SignTransactionFragment fragment;

    @Override
    public final void accept(Disposable disposable) {
        Logger.Logger.log("estimateGas start: ");
        SignTransactionFragment.onCancelledOf(this.fragment);
    }

    EstimateGasStartConsumer(SignTransactionFragment signTransactionFragment) {
        this.fragment = signTransactionFragment;
    }
}
