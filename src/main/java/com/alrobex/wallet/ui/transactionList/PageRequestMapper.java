/*
 * Turns a requested page number into the publisher that fetches that page. It marks that more
 * pages may follow and switches the view to loading before fetchTransactions is called, so both
 * flags are already set when the fetch starts.
 */
package com.alrobex.wallet.ui.transactionList;

import io.reactivex.functions.Function;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;

final class PageRequestMapper implements Function<Integer, Publisher<? extends RawTransactionResponseList>> {
    final TransactionListPresenter presenter;

    @Override
    public final Publisher<? extends RawTransactionResponseList> apply(@NotNull Integer it) {
        this.presenter.setHasMore(true);
        this.presenter.getView().setLoading(true);
        return this.presenter.fetchTransactions(it.intValue());
    }

    PageRequestMapper(TransactionListPresenter presenter) {
        this.presenter = presenter;
    }
}
