/*
 * Contract for a page view: it shows a page chosen by index and displays a given wallet address or
 * private key.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;

public interface ImportWalletPageView extends BasePresenter {
    void showPage(int index);

    void showAddress(@NotNull String walletAddress);

    void showPrivateKey(@NotNull String privateKey);
}
