/*
 * Passes a fetched response to the presenter's addTransactionDetails, keyed by the hash of the
 * captured FcmTransaction request rather than by anything in the response. The request is fixed at
 * construction, so each instance serves one request.
 */
package com.alrobex.wallet.ui.transactionView;

import com.alrobex.wallet.model.pojo.transaction.FcmTransaction;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

final class TransactionByKeyConsumer implements io.reactivex.functions.Consumer<RawTransactionResponse> {
    final TransactionPresenter presenter;

    final FcmTransaction transactionRequest;

    @Override
    public final void accept(RawTransactionResponse it) {
        TransactionPresenter transactionPresenter = this.presenter;
        String hash = this.transactionRequest.getHash();
        transactionPresenter.addTransactionDetails(hash, it);
    }

     TransactionByKeyConsumer(TransactionPresenter presenter, FcmTransaction transactionRequest) {
        this.presenter = presenter;
        this.transactionRequest = transactionRequest;
    }
}
