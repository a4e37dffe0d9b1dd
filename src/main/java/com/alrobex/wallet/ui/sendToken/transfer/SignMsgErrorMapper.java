/*
 * Error mapper for the resign request. It logs the failure, reports it to SignFragment as a sign
 * error, and returns an empty JsonObject so the stream completes instead of erroring.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class SignMsgErrorMapper<T, R> implements Function<Throwable, JsonElement> {
  final SignCallback callback;

  @Override
  public final JsonElement apply(@NotNull Throwable it) {
    Logger.Companion.error("signMsg " + it.getLocalizedMessage());
    SignFragment.onSignError(this.callback.fragment, it);
    return new JsonObject();
  }

  SignMsgErrorMapper(SignCallback callback) {
    this.callback = callback;
  }
}
