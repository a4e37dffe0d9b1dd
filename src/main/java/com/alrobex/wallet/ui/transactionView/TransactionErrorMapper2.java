/*
 * Error fallback for a transaction request: loading is switched off and the presenter handles the
 * throwable before a new response, built with the same arguments as the other error mapper, is
 * returned instead of the error.
 */
package com.alrobex.wallet.ui.transactionView;

import io.reactivex.functions.Function;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

import org.jetbrains.annotations.NotNull;

final class TransactionErrorMapper2 implements Function<Throwable, RawTransactionResponse> {
    final TransactionPresenter presenter;

    @Override
    public final RawTransactionResponse apply(@NotNull Throwable it) {
        this.presenter.getView().setLoading(false);
        this.presenter.handleError(it);
        return new RawTransactionResponse(false, null,
                null, null, null, null, null,
                null, null, 0L, 1023, null);
    }

    TransactionErrorMapper2(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
