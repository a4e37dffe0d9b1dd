package com.alrobex.wallet.ui.transactionExecute;

import app.wallet.core.mvp.presenter.TransactionPresenter;

import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface TransactionExecuteView extends BaseView<TransactionPresenter> {
   /**
    * Receives the subscription's Disposable, passed on subscribe by the Tomo and Trc20 transaction
    * consumers.
    */
   void showTransaction(@NotNull Disposable disposable);

   void showError(@NotNull Exception exception);

   void showTxHash(@NotNull String txHash);

   void showWarning(@NotNull String warning);

   void showStatus(@NotNull String status);
}
