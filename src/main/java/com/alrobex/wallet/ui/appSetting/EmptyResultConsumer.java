package com.alrobex.wallet.ui.appSetting;

import com.google.gson.JsonElement;

import c.c.c.g_2;

/**
 * Accepts every JsonElement and does nothing with it.
 */
final class EmptyResultConsumer<T> implements g_2<JsonElement> {
   public static final EmptyResultConsumer INSTANCE = new EmptyResultConsumer<>();

   @Override
   public final void accept(JsonElement result) {
   }
}
