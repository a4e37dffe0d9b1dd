/*
 * View contract for the wallet-detail screen, used to show the address, processing state, loaded
 * data, errors and wallet deletion.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;

public interface WalletDetailView extends BaseView<TomoWallet> {

    void showAddress(@NotNull String address);

    void setProcessing(boolean processing);

    void onDataLoaded();

    void onError(@NotNull Throwable error);
    void onWalletDeleted(boolean isEmpty);

}
