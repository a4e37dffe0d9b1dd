/*
 * Rx consumer that ignores every JSON result it receives; it holds no state, so one INSTANCE can
 * be shared.
 */
package com.alrobex.wallet.ui.appSetting;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

final class EmptyResultConsumer<T> implements Consumer<JsonElement> {
   public static final EmptyResultConsumer INSTANCE = new EmptyResultConsumer<>();

   @Override
   public final void accept(JsonElement result) {
   }
}
