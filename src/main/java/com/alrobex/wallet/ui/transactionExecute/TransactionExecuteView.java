/*
 * Contract the transaction screen offers its presenter: register Rx disposables, and show a
 * transaction, an error, a hash, a warning or a status string. Its presenter type is
 * TransactionStatusView.
 */
package com.alrobex.wallet.ui.transactionExecute;

import app.candidate.model.SendTransactionViewModel;

import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface TransactionExecuteView extends BaseView<TransactionStatusView> {
   void addDisposable(@NotNull Disposable disposable);

   void showTransaction(@NotNull SendTransactionViewModel content);

   void showError(@NotNull Exception exception);

   void showTxHash(@NotNull String txHash);

   void showWarning(@NotNull String warning);

   void showStatus(@NotNull String status);
}
