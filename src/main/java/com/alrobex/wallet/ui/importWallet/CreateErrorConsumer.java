/*
 * Error handler for wallet creation in an RxJava chain. It logs the failure, then shows the
 * presenter's view either a localized already-exists message or the error's own text.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.exception.WalletAlreadyExistedException;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class CreateErrorConsumer<T> implements Consumer<Throwable> {
    final ImportWalletPresenter presenter;

    CreateErrorConsumer(ImportWalletPresenter importWalletPresenter) {
        this.presenter = importWalletPresenter;
    }

    @Override
    public final void accept(Throwable th) {
        Logger.AppLogger appLogger = Logger.Logger;
        // The log line is written before the type check, so both branches are logged.
        appLogger.log("create wallet Error: " + th.getLocalizedMessage());
        // A duplicate wallet is detected by its exception type and is shown with the string
        // resource from the view's context, not with the exception's message.
        if (th instanceof WalletAlreadyExistedException) {
            ImportWalletView view = presenter.getView();
            String string = presenter.getView().getContext().getString(R.string.wallet_with_address_is_existed);
            view.showError(string);
            return;
        }
        ImportWalletView view = presenter.getView();
        // A throwable without a message shows its description.
        String localizedMessage = th.getLocalizedMessage();
        view.showError(localizedMessage != null ? localizedMessage : th.toString());
    }
}
