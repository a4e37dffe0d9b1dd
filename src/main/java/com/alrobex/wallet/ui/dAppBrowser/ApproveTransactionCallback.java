/*
 * Handles the three outcomes of the auto-sign dialog shown for a transaction request. Each outcome
 * removes the dialog, fetched from the activity, in a fragment transaction. Rejection then turns
 * auto-sign off for the page's current URL and tells the web view the transaction was cancelled.
 * Approval and timeout both ask the presenter to estimate gas for the transaction against the URL
 * the web view shows at that moment. Timeout calls the presenter before removing the dialog, while
 * approval removes it first.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.webkit.WebView;

import java.math.BigInteger;
import java.util.Objects;

import app.res.ViewIds;

import com.alrobex.wallet.ui.dAppBrowser.signing.AutoSignDialog;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

public final class ApproveTransactionCallback implements AutoSignDialog.Callback {
   final DAppBrowserActivity activity;
   final BigInteger gasPrice;
   final String sessionId;
   final Transaction transaction;

   ApproveTransactionCallback(DAppBrowserActivity activity, Transaction transaction, String sessionId, BigInteger gasPrice) {
      this.activity = activity;
      this.transaction = transaction;
      this.sessionId = sessionId;
      this.gasPrice = gasPrice;
   }

   @Override
   public void onRejected() {
      androidx.fragment.app.FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      AutoSignDialog dialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
      // If the activity no longer holds the dialog, requireNonNull throws NullPointerException, so
      // no removal, auto-sign change or cancel happens.
      Objects.requireNonNull(dialog);
      fragmentTransaction.remove(dialog);
      fragmentTransaction.commit();
      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
      if(presenter != null) {
         WebView web3View = (Web3View)this.activity.findView(ViewIds.web3View);
         String url = web3View.getUrl();
         presenter.setAutoSign(url, false);
      }

      ((Web3View)this.activity.findView(ViewIds.web3View)).onSignCancel(this.transaction);
   }

   @Override
   public void onSigned() {
      androidx.fragment.app.FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      AutoSignDialog dialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
      Objects.requireNonNull(dialog);
      fragmentTransaction.remove(dialog);
      fragmentTransaction.commit();
      // The URL is read from the web view at the moment of approval, so it is whatever page is
      // shown now.
      DAppBrowserActivity.getPresenter(this.activity).estimateGas(((Web3View)this.activity.findView(ViewIds.web3View)).getUrl(), this.transaction);
   }

   @Override
   public void onTimeout() {
      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
      if(presenter != null) {
         WebView web3View = (Web3View)this.activity.findView(ViewIds.web3View);
         String url = web3View.getUrl();
         presenter.estimateGas(url, this.transaction);
      }

      androidx.fragment.app.FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      AutoSignDialog dialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
      Objects.requireNonNull(dialog);
      fragmentTransaction.remove(dialog);
      fragmentTransaction.commit();
   }
}
