/*
 * Handles a successful push-token registration. The response body is ignored, the loading
 * indicator is turned off and the view receives the new wallet's address.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import com.google.gson.JsonElement;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import io.reactivex.functions.Consumer;

final class RegisterFcmConsumer<T> implements Consumer<JsonElement> {
   final CreateWalletPresenterImpl presenter;

   final TomoWallet wallet;

   RegisterFcmConsumer(CreateWalletPresenterImpl createWalletPresenterImpl, TomoWallet tomoWallet) {
      this.presenter = createWalletPresenterImpl;
      this.wallet = tomoWallet;
   }

   @Override
   public final void accept(JsonElement element) {
      this.presenter.getView().showLoading(false);
      this.presenter.getView().onResult(this.wallet.getAddress());
   }
}
