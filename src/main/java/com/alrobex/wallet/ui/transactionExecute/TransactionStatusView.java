package com.alrobex.wallet.ui.transactionExecute;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface TransactionStatusView extends BasePresenter {
   /**
    * Sends the transaction; runs off the main thread.
    */
   void executeTransaction();

   /**
    * Stops polling for the receipt until resume.
    */
   void pause();
}
