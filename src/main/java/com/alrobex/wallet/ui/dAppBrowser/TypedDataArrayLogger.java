/*
 * Single shared listener that only logs typed-data sign requests. It writes one line with the
 * whole message, then one line per TypedData item with its value, name and type. An empty array
 * yields only the first line. It never signs, cancels or forwards the request.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.storage.Logger;

import trust.core.entity.Message;
import trust.core.entity.TypedData;

final class TypedDataArrayLogger implements trust.web3.OnSignTypedMessageListener {
   public static final TypedDataArrayLogger INSTANCE = new TypedDataArrayLogger();

   @Override
   public final void onSignTypedMessage(Message<TypedData[]> message) {
      Logger.AppLogger logger = Logger.Logger;
      StringBuilder builder = new StringBuilder();
      builder.append("setOnSignTypedMessageListener: ");
      builder.append(message);
      logger.log(builder.toString());
      Object value = message.value;
      // The value must be an array: a non-array throws ClassCastException and null throws
      // NullPointerException.
      Object[] items = (Object[])value;
      int length = items.length;

      for(int index = 0; index < length; ++index) {
         TypedData data = (TypedData)items[index];
         Logger.AppLogger itemLogger = Logger.Logger;
         StringBuilder itemBuilder = new StringBuilder();
         itemBuilder.append("setOnSignTypedMessageListener: ");
         itemBuilder.append(data.value);
         itemBuilder.append(' ');
         itemBuilder.append(data.name);
         itemBuilder.append(' ');
         itemBuilder.append(data.type);
         itemLogger.log(itemBuilder.toString());
      }

   }
}
