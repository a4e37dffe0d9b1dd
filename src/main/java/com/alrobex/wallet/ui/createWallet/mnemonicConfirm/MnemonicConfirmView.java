/*
 * Callbacks the confirmation screen implements so the presenter and its callbacks can show word
 * choices, words, errors and text. showWalletAddress also receives the not-found message from the
 * load callback.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import android.text.SpannableStringBuilder;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MnemonicConfirmView extends BaseView<TomoWallet> {
    void showWordChoices(@NotNull List<String> userEntry);

    void showWalletAddress(@NotNull String result);

    void onError(@NotNull Exception localizedMessage);

    void showWords(@NotNull SpannableStringBuilder randomWords);

    void showError(@NotNull String string);
}
