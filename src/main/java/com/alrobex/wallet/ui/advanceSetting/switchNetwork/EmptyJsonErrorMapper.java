/*
 * Maps any Throwable to a new, empty JsonObject and drops the error; a fresh object is built on
 * each call, so callers may change it.
 */
package com.alrobex.wallet.ui.advanceSetting.switchNetwork;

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
