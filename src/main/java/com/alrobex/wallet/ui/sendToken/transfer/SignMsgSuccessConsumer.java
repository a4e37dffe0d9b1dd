/*
 * Logs the resign response and tells SignFragment that signing succeeded.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

final class SignMsgSuccessConsumer<T> implements Consumer<JsonElement> {
  final SignCallback callback;

  @Override
  public final void accept(JsonElement element) {
    Logger.Companion.debug("signMsg " + element);
    SignFragment.onSignSuccess(this.callback.fragment);
  }

  SignMsgSuccessConsumer(SignCallback callback) {
    this.callback = callback;
  }
}
