/*
 * Receives transaction sign requests from the web view and, without logging, posts a
 * SendTransactionRunnable carrying the transaction, so the presenter handles it on the UI thread.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.res.ViewIds;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class SendTransactionListener implements trust.web3.OnSignTransactionListener {
   final DAppBrowserActivity activity;

   SendTransactionListener(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSignTransaction(Transaction transaction) {
      ((Web3View)this.activity.findView(ViewIds.web3View)).post((Runnable)(new SendTransactionRunnable(this, transaction)));
   }
}
