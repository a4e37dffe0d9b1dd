/*
 * Turns a failure into a value: it switches off the view's loading state, passes the error to the
 * presenter, then returns a fresh response with its first flag false and most fields null in place
 * of the error.
 */
package com.alrobex.wallet.ui.transactionView;

import io.reactivex.functions.Function;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

import org.jetbrains.annotations.NotNull;

final class TransactionErrorMapper implements Function<Throwable, RawTransactionResponse> {
    final TransactionPresenter presenter;

    @Override
    public final RawTransactionResponse apply(@NotNull Throwable it) {
        presenter.getView().setLoading(false);
        presenter.handleError(it);
        return new RawTransactionResponse(false, null,
                null, null, null, null, null, null, null,
                0L, 1023, null);
    }

    TransactionErrorMapper(TransactionPresenter presenter) {
        this.presenter = presenter;
    }
}
