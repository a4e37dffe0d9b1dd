package com.alrobex.wallet.ui.transactionList;

import c.c.c.o;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;

final class PageRequestMapper<T, R> implements o<Integer, Publisher<? extends RawTransactionResponseList>> {
    final TransactionListPresenter presenter;

    @Override
    public final Publisher<? extends RawTransactionResponseList> apply(@NotNull Integer it) {
        // The loading flag and spinner are set before the request. This makes LoadMoreListener
        // ignore further calls until the page consumer clears them.
        TransactionListPresenter.setLoading(this.presenter, true);
        this.presenter.getView().showLoading(true);
        return this.presenter.loadPage(it.intValue());
    }

    PageRequestMapper(TransactionListPresenter presenter) {
        this.presenter = presenter;
    }
}
