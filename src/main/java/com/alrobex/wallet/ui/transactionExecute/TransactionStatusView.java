package com.alrobex.wallet.ui.transactionExecute;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface TransactionStatusView extends BasePresenter {
   /**
    * Shows a busy state until hideLoading is called.
    */
   void showLoading();

   void hideLoading();
}
