/*
 * Shared stateless Function that maps any Throwable to an empty JsonObject, so an error can be
 * turned into an ordinary JSON value.
 */
package com.alrobex.wallet.service.fcm;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class ErrorToEmptyJsonFunction<T, R> implements Function<Throwable, JsonElement> {

    public static final ErrorToEmptyJsonFunction instance;

    static {
        ErrorToEmptyJsonFunction function = new ErrorToEmptyJsonFunction();
        instance = function;
    }

    @Override
    public final JsonElement apply(@NotNull Throwable it) {
        // A null throwable throws here; each non-null call returns a new, separate JsonObject.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new JsonObject();
    }
}
