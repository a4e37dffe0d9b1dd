/*
 * Hands a fetched transaction response to the presenter together with the hash of the transaction
 * it was requested for; the hash comes from the captured request object, not from the response.
 */
package com.alrobex.wallet.ui.transactionView;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.model.pojo.transaction.Transaction;

final class TransactionByHashConsumer implements io.reactivex.functions.Consumer<RawTransactionResponse> {
    final TransactionPresenter presenter;

    final Transaction transaction;

    @Override
    public final void accept(RawTransactionResponse it) {
        TransactionPresenter transactionPresenter = this.presenter;
        String hash = this.transaction.getHash();
        transactionPresenter.addTransactionDetails(hash, it);
    }

     TransactionByHashConsumer(TransactionPresenter presenter, Transaction transaction) {
        this.presenter = presenter;
        this.transaction = transaction;
    }
}
