/*
 * Reports the outcome of the save in updateWalletBackup. On success the saved wallet's address is
 * passed to the view's showError method; on failure the exception goes to onError.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import com.alrobex.wallet.base.repository.CrudRepository.Callback;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;

public final class WalletCreateCallback implements Callback<TomoWallet> {
    final MnemonicConfirmPresenterImpl presenter;

    @Override
    public void onSuccess(@NotNull TomoWallet item) {
        presenter.getView().showError(item.getAddress());
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        presenter.getView().onError(exception);
    }

    WalletCreateCallback(MnemonicConfirmPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
