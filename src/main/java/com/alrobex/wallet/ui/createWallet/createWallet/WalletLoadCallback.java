/*
 * Result callback of the wallet import started by saveWallet. On success it passes the stored
 * wallet to registerFcm through the presenter's static bridge. A failure goes straight to
 * view.onError, so registration is skipped.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;

public final class WalletLoadCallback implements CrudRepository.Callback<TomoWallet> {
   final CreateWalletPresenterImpl presenter;

   @Override
   public void onSuccess(@NotNull TomoWallet tomoWallet) {
      CreateWalletPresenterImpl.onTomoWalletCreated(this.presenter, tomoWallet);
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      this.presenter.getView().onError(exception);
   }

   WalletLoadCallback(CreateWalletPresenterImpl createWalletPresenterImpl) {
      this.presenter = createWalletPresenterImpl;
   }
}
