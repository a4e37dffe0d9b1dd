/*
 * Applies one fetched page to the list view. A page with no transaction list but a non-empty link
 * is shown as an error, with the link text as the message; otherwise its transactions are
 * de-duplicated by id and shown as content. Both paths then clear hasMore and the loading flag.
 */
package com.alrobex.wallet.ui.transactionList;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TransactionPageConsumer implements io.reactivex.functions.Consumer<RawTransactionResponseList> {
    final TransactionListPresenter presenter;

    @Override
    public final void accept(RawTransactionResponseList page) {
        // Both conditions are needed for the error path; a page that has transactions takes the
        // content path even when its link is set.
        if (page.getTransactions() == null && page.getLink().length() > 0) {
            this.presenter.getView().showError(page.getLink());
            this.presenter.setHasMore(false);
            this.presenter.getView().setLoading(false);
        } else {
            BaseView baseView = this.presenter.getView();
            Iterable responseTransactions = page.getTransactions();
            // Keep only the first transaction for each id.
            Set seenElements = (Set)(new HashSet());
            Collection destination = new ArrayList();
            for (Object element : responseTransactions) {
                if (seenElements.add(((RawTransactionResponse)element).getId())) {
                    destination.add(element);
                }
            }
            // For ids a, b, a the view receives the first a and then b, in their original order.
            baseView.showContent((List)destination);
            this.presenter.setHasMore(false);
            this.presenter.getView().setLoading(false);
        }

    }

    TransactionPageConsumer(TransactionListPresenter presenter) {
        this.presenter = presenter;
    }
}
