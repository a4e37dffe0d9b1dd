/*
 * Error handler in an RxJava chain that logs the failure and shows an error on the presenter's
 * view, using the localized existing-wallet string for duplicates.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.exception.WalletAlreadyExistedException;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class ImportErrorConsumer<T> implements Consumer<Throwable> {
    final ImportWalletPresenter presenter;

    ImportErrorConsumer(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        Logger.AppLogger appLogger = Logger.Logger;
        appLogger.log("create wallet Error: " + th.getLocalizedMessage());
        // A duplicate returns early, so each failure shows exactly one error.
        if (th instanceof WalletAlreadyExistedException) {
            ImportWalletView view = presenter.getView();
            String string = presenter.getView().getContext().getString(R.string.wallet_with_address_is_existed);
            view.showError(string);
            return;
        }
        ImportWalletView view = presenter.getView();
        // When the throwable has no localized message, its toString text is shown instead, so
        // showError never receives null.
        String localizedMessage = th.getLocalizedMessage();
        view.showError(localizedMessage != null ? localizedMessage : th.toString());
    }
}
