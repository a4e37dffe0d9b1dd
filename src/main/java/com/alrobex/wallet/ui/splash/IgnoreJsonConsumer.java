/*
 * Shared consumer for JSON results that does nothing with them, for subscribing to a stream only
 * for its side effects.
 */
package com.alrobex.wallet.ui.splash;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

final class IgnoreJsonConsumer implements Consumer<JsonElement> {
   public static final IgnoreJsonConsumer instance = new IgnoreJsonConsumer();

   IgnoreJsonConsumer() {
   }

   @Override
   public final void accept(JsonElement element) {
   }
}
