/*
 * Repository callback for saving a wallet record. On success it hands the wallet name to the
 * presenter's static updateWalletName step. On failure it logs the exception and passes it to the
 * attached view, if there is one.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

public final class UpdateWalletNameCallback implements CrudRepository.Callback<TomoWallet> {
    final AccountDetailPresenter presenter;
    final String walletName;

    @Override
    public void onSuccess(@NotNull TomoWallet item) {
        // The saved item is not used; only the name captured at construction is passed on.
        AccountDetailPresenter.updateWalletName(this.presenter, this.walletName);
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        Logger.Logger.error("AccountDetailPresenter > onFail: " + exception.getLocalizedMessage());
        WalletDetailView view = this.presenter.getView();
        if (view != null) {
            view.onError(exception);
        }
    }

    UpdateWalletNameCallback(AccountDetailPresenter presenter, String walletName) {
        this.presenter = presenter;
        this.walletName = walletName;
    }
}
