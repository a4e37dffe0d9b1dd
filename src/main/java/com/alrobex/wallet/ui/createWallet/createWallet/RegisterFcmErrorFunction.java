/*
 * Handles a failed push-token registration exactly like a success: it hides the loading indicator
 * and reports the new wallet's address.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class RegisterFcmErrorFunction<T, R> implements Function<Throwable, JsonElement> {
   final CreateWalletPresenterImpl presenter;

   final TomoWallet wallet;

   @Override
   public final JsonElement apply(@NotNull Throwable error) {
      this.presenter.getView().showLoading(false);
      this.presenter.getView().onResult(this.wallet.getAddress());
      // Returning an empty JSON object lets the stream finish normally, so subscribe(), which has
      // no error handler, never receives the failure.
      return (JsonElement)(new JsonObject());
   }

   RegisterFcmErrorFunction(CreateWalletPresenterImpl createWalletPresenterImpl, TomoWallet tomoWallet) {
      this.presenter = createWalletPresenterImpl;
      this.wallet = tomoWallet;
   }
}
