/*
 * Error side-effect for the wallet-name update stream. It first clears the view's processing flag
 * so the view is not left busy, then logs the failure's localized message.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.alrobex.wallet.base.repository.BaseView;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class UpdateWalletNameError<T> implements Consumer<Throwable> {
    final AccountDetailPresenter presenter;

    @Override
    public final void accept(Throwable it) {
        // When no view is attached, this is null and the flag reset is skipped.
        WalletDetailView view = this.presenter.getView();
        if (view != null) {
            view.setProcessing(false);
        }
        Logger.AppLogger appLogger = Logger.Logger;
        appLogger.error("AccountDetailPresenter > updateWalletName doOnError: " + it.getLocalizedMessage());
    }

    UpdateWalletNameError(AccountDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
