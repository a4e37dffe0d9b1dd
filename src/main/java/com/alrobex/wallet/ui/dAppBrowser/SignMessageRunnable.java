/*
 * Posted by SignMessageListener. When run it passes the message to the presenter's
 * handleSignMessage with 0, where PersonalMessageRunnable passes 1. With no presenter the request
 * is dropped.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import trust.core.entity.Message;

final class SignMessageRunnable implements Runnable {
   final Message message;
   final SignMessageListener listener;

   SignMessageRunnable(SignMessageListener listener, Message message) {
      this.listener = listener;
      this.message = message;
   }

   @Override
   public final void run() {
      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.listener.activity);
      if(presenter != null) {
         Message message = this.message;
         presenter.handleSignMessage(message, 0);
      }

   }
}
