/*
 * Repository callback used after a TomoWallet is stored. When the app configuration saves, it
 * reports the wallet's address to the presenter, and when the save fails it shows the error and
 * logs it.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;

import app.storage.Logger;

public final class AppConfigCallback implements CrudRepository.Callback<AppConfiguration> {
    final ImportWalletPresenter presenter;
    final TomoWallet wallet;

    AppConfigCallback(ImportWalletPresenter presenter, TomoWallet tomoWallet) {
        this.presenter = presenter;
        this.wallet = tomoWallet;
    }

    @Override
    public void onSuccess(@NotNull AppConfiguration item) {
        // Only the address of the wallet captured at construction is passed on; the configuration
        // item itself is not used.
        ImportWalletPresenter.onWalletSaved(presenter, wallet.getAddress());
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        String message = exception.getLocalizedMessage();
        // A null localized message falls back to the exception's toString, so showError is never
        // given null.
        presenter.getView().showError(message != null ? message : exception.toString());
        Logger.Logger.log(exception);
    }
}
