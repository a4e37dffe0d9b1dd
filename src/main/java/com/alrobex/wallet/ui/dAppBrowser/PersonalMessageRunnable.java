/*
 * Posted by PersonalMessageListener. When run it passes the message to the presenter's
 * handleSignMessage with 1, where SignMessageRunnable passes 0. With no presenter the request is
 * dropped.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import trust.core.entity.Message;

final class PersonalMessageRunnable implements Runnable {
   final Message message;
   final PersonalMessageListener listener;

   PersonalMessageRunnable(PersonalMessageListener listener, Message message) {
      this.listener = listener;
      this.message = message;
   }

   @Override
   public final void run() {
      DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.listener.activity);
      if(presenter != null) {
         Message message = this.message;
         presenter.handleSignMessage(message, 1);
      }

   }
}
