/*
 * Repository callback for importing a wallet built from a W3JL wallet. On success it logs the
 * address and passes the stored TomoWallet to the presenter, and on failure it shows an error on
 * the presenter's view.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.R;
import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.custom.exception.WalletAlreadyExistedException;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;

import app.storage.Logger;

public final class ImportFromW3JLCallback implements CrudRepository.Callback<TomoWallet> {
    final ImportWalletPresenter presenter;

    ImportFromW3JLCallback(ImportWalletPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NotNull TomoWallet item) {
        // No analytics event is recorded here; only the app log gets the address.
        Logger.Logger.log("createFromW3JL: " + item.getAddress());
        // This is the same presenter entry point the address import callback uses, so both import
        // paths end the same way.
        ImportWalletPresenter.onWalletImported(presenter, item);
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        // Duplicates get the localized existing-wallet message; other errors show the exception
        // text, or the exception itself when it has no text.
        if (exception instanceof WalletAlreadyExistedException) {
            ImportWalletView view = presenter.getView();
            String string = presenter.getView().getContext().getString(R.string.wallet_with_address_is_existed);
            view.showError(string);
            return;
        }
        String message = exception.getLocalizedMessage();
        presenter.getView().showError(message != null ? message : exception.toString());
    }
}
