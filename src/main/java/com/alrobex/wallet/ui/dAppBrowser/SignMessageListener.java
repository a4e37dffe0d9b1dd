/*
 * Receives plain message sign requests from the web view. It logs only the message text, without
 * the position or URL that PersonalMessageListener includes. It then posts a SignMessageRunnable
 * to the web view for handling on the UI thread.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.res.ViewIds;
import app.storage.Logger;

import trust.core.entity.Message;
import trust.web3.Web3View;

final class SignMessageListener implements trust.web3.OnSignMessageListener {
   final DAppBrowserActivity activity;

   SignMessageListener(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSignMessage(Message<String> message) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("setOnSignMessageListener: ");
      builder.append((String)message.value);
      logger.log(builder.toString());
      ((Web3View)this.activity.findView(ViewIds.web3View)).post((Runnable)(new SignMessageRunnable(this, message)));
   }
}
