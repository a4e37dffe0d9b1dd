/*
 * Receives personal-message sign requests from the web view and logs the message text, leaf
 * position and URL. It then posts a PersonalMessageRunnable to the web view, so the presenter is
 * called later on the UI thread.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.res.ViewIds;
import app.storage.Logger;

import trust.core.entity.Message;
import trust.web3.Web3View;

final class PersonalMessageListener implements trust.web3.OnSignPersonalMessageListener {
   final DAppBrowserActivity activity;

   PersonalMessageListener(DAppBrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSignPersonalMessage(Message<String> message) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("setOnSignPersonalMessageListener: ");
      builder.append((String)message.value);
      builder.append(' ');
      builder.append(message.leafPosition);
      builder.append(' ');
      builder.append(message.url);
      // Logging happens before the post, so the line is written even when no presenter later
      // handles the request.
      logger.log(builder.toString());
      ((Web3View)this.activity.findView(ViewIds.web3View)).post((Runnable)(new PersonalMessageRunnable(this, message)));
   }
}
