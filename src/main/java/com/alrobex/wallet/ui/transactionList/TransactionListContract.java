/*
 * View side of the transaction list: its content is a list of raw transaction responses, and it
 * can also show list items, show an error message and keep Rx disposables.
 */
package com.alrobex.wallet.ui.transactionList;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TransactionListContract extends BaseView<List<? extends RawTransactionResponse>> {

    void showItems(@NotNull List<TransactionListItem> items);

    void showError(@NotNull String message);

    void addDisposable(@NotNull io.reactivex.disposables.Disposable disposable);
}
