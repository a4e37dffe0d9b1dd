/*
 * Handles the seed read by init. On a non-empty seed it loads the wallet for the intent's address,
 * stores it on the presenter and shows the seed's words in random order. Every other case shows
 * one fixed not-found message.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import com.alrobex.wallet.base.repository.CrudRepository.Callback;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MnemonicLoadCallback implements Callback<StringBuilder> {
    final MnemonicConfirmPresenterImpl presenter;

    @Override
    public void onSuccess(@Nullable StringBuilder result) {
        // A null seed and an empty seed take the same not-found branch.
        if (result == null || String.valueOf(result).length() <= 0) {
            presenter.getView().showWalletAddress("No wallet found or no mnemonic found!");
        } else {
            MnemonicConfirmPresenterImpl.setWallet(presenter, MnemonicConfirmPresenterImpl.getWalletModel(presenter).getWalletByAddress(presenter.getWalletExtra(), true));
            if (MnemonicConfirmPresenterImpl.getWallet(presenter) != null) {
                List randomWords;

                // Splits on single spaces with no limit and then shuffles, so "a b c" may show as
                // [c, a, b]; two spaces in a row would give an empty entry.
                randomWords = CollectionsKt.shuffled(StringsKt.split(String.valueOf(result), new String[]{" "}, false, 0));

                presenter.getView().showWordChoices(randomWords);
                if (result != null) {
                    // Clears the seed buffer once its words have been taken for display.
                    result.setLength(0);
                }
            } else {
                presenter.getView().showWalletAddress("No wallet found or no mnemonic found!");
            }
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        presenter.getView().showWalletAddress("No wallet found or no mnemonic found!");
    }

    MnemonicLoadCallback(MnemonicConfirmPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
