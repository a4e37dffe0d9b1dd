/*
 * Posted by SendTransactionListener. When run it reads the web view's current URL and passes it,
 * with the transaction, to the presenter's handleTransaction. The URL is read at run time, not
 * when the request arrived, and with no presenter nothing happens.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.webkit.WebView;

import app.res.ViewIds;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class SendTransactionRunnable implements Runnable {
   final Transaction transaction;
   final SendTransactionListener listener;

   SendTransactionRunnable(SendTransactionListener listener, Transaction transaction) {
      this.listener = listener;
      this.transaction = transaction;
   }

   @Override
   public final void run() {
      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.listener.activity);
      if(presenter != null) {
         WebView web3View = (Web3View)this.listener.activity.findView(ViewIds.web3View);
         String url = web3View.getUrl();
         Transaction transaction = this.transaction;
         presenter.handleTransaction(url, transaction);
      }

   }
}
