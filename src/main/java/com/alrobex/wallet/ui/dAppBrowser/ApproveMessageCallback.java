/*
 * Handles the three outcomes of the auto-sign dialog shown for a message request. Each outcome
 * looks the dialog up through the activity and removes it in a fragment transaction. Rejection
 * then turns auto-sign off for the page's current URL and tells the web view the message was
 * cancelled. Signing and timeout both hand the message and its position to the presenter's
 * signMessage, but timeout calls the presenter before removing the dialog and the other two remove
 * it first.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.webkit.WebView;

import java.util.Objects;

import app.res.ViewIds;

import com.alrobex.wallet.ui.dAppBrowser.signing.AutoSignDialog;

import trust.core.entity.Message;
import trust.web3.Web3View;

public final class ApproveMessageCallback implements AutoSignDialog.Callback {
   final DAppBrowserActivity activity;
   final Message message;
   /**
    * Handed unchanged to signMessage alongside the message.
    */
   final int position;

   ApproveMessageCallback(DAppBrowserActivity activity, Message message, int position) {
      this.activity = activity;
      this.message = message;
      this.position = position;
   }

   @Override
   public void onRejected() {
      androidx.fragment.app.FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      AutoSignDialog dialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
      // The activity must still hold the dialog. Otherwise requireNonNull throws
      // NullPointerException, and nothing is committed, switched off or cancelled.
      Objects.requireNonNull(dialog);
      fragmentTransaction.remove(dialog);
      fragmentTransaction.commit();
      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
      if(presenter != null) {
         WebView web3View = (Web3View)this.activity.findView(ViewIds.web3View);
         String url = web3View.getUrl();
         presenter.setAutoSign(url, false);
      }

      ((Web3View)this.activity.findView(ViewIds.web3View)).onSignCancel(this.message);
   }

   @Override
   public void onSigned() {
      androidx.fragment.app.FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      AutoSignDialog dialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
      Objects.requireNonNull(dialog);
      fragmentTransaction.remove(dialog);
      fragmentTransaction.commit();
      DAppBrowserActivity.getPresenter(this.activity).signMessage(this.message, this.position);
   }

   @Override
   public void onTimeout() {
      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
      if(presenter != null) {
         presenter.signMessage(this.message, this.position);
      }

      androidx.fragment.app.FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
      AutoSignDialog dialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
      Objects.requireNonNull(dialog);
      fragmentTransaction.remove(dialog);
      fragmentTransaction.commit();
   }
}
