/*
 * Handles a seed read for the mnemonic display screen. A non-empty seed whose address matches a
 * stored wallet is shown, that wallet's backup status is set in memory, and the buffer is then
 * cleared. Every other case shows the not-found message.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicView;

import com.alrobex.wallet.base.repository.CrudRepository.Callback;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MnemonicDisplayCallback implements Callback<StringBuilder> {
    final String walletAddress;
    final MnemonicViewPresenter2 presenter;

    @Override
    public void onSuccess(@Nullable StringBuilder item) {
        if (item == null || String.valueOf(item).length() <= 0) {
            presenter.getView().showMessage("No wallet found or no mnemonic found!");
        } else {
            // Passes false as the second lookup argument, where the confirmation screen's load
            // callback passes true.
            TomoWallet wallet = presenter.getAccountQuery().getWalletByAddress(walletAddress, false);
            if (wallet != null) {
                presenter.getView().showMnemonic(item);
                wallet.setBackupStatus(1);
                // The same builder was handed to showMnemonic, so a view that keeps a reference to
                // it will see it empty after this line.
                item.setLength(0);
            } else {
                presenter.getView().showMessage("No wallet found or no mnemonic found!");
            }
        }

    }

    @Override
    public void onError2(@NotNull Exception exception) {
        presenter.getView().showMessage("No wallet found or no mnemonic found!");
    }

    MnemonicDisplayCallback(MnemonicViewPresenter2 presenter, String walletAddress) {
        this.presenter = presenter;
        this.walletAddress = walletAddress;
    }
}
