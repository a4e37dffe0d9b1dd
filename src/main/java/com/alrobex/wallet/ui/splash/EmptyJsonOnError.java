/*
 * Error fallback that replaces any throwable with a new, empty JSON object, so a failed JSON fetch
 * yields an empty result rather than an error.
 */
package com.alrobex.wallet.ui.splash;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class EmptyJsonOnError implements Function<Throwable, JsonElement> {
   public static final EmptyJsonOnError instance = new EmptyJsonOnError();

   EmptyJsonOnError() {
   }

   @Override
   public final JsonElement apply(@NotNull Throwable error) {
      Intrinsics.checkParameterIsNotNull(error, "it");
      return (JsonElement)(new JsonObject());
   }
}
