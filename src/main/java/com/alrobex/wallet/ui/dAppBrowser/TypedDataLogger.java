/*
 * Single shared listener that logs a typed-data sign request in one line with its leaf position
 * and URL. The array is appended through Object.toString, so its type and identity hash are logged
 * rather than its items.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.storage.Logger;

import trust.core.entity.Message;
import trust.core.entity.TypedData;

final class TypedDataLogger implements trust.web3.OnSignTypedMessageListener {
   public static final TypedDataLogger INSTANCE = new TypedDataLogger();

   @Override
   public final void onSignTypedMessage(Message<TypedData[]> message) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("setOnSignTypedMessageListener: ");
      builder.append((TypedData[])message.value);
      builder.append(' ');
      builder.append(message.leafPosition);
      builder.append(' ');
      builder.append(message.url);
      logger.log(builder.toString());
   }
}
