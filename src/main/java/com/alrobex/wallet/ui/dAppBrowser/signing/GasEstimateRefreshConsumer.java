/*
 * Subscription hook that only calls the fragment's onCancelledOf, like the estimate-start consumer
 * but without logging; the Disposable is ignored.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class GasEstimateRefreshConsumer<T> implements Consumer<Disposable> {
    final SignTransactionFragment fragment;

    @Override
    public final void accept(Disposable disposable) {
        SignTransactionFragment.onCancelledOf(this.fragment);
    }

    GasEstimateRefreshConsumer(SignTransactionFragment signTransactionFragment) {
        this.fragment = signTransactionFragment;
    }
}
