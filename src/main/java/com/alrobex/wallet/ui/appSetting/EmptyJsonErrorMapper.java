/*
 * Turns any Throwable into a fresh, empty JsonObject and keeps nothing of the error; one object is
 * built per call, so callers may change it.
 */
package com.alrobex.wallet.ui.appSetting;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

final class EmptyJsonErrorMapper<T, R> implements Function<Throwable, JsonElement> {
   public static final EmptyJsonErrorMapper INSTANCE = new EmptyJsonErrorMapper<>();

   @Override
   public final JsonElement apply(@NotNull Throwable it) {
      return new JsonObject();
   }
}
