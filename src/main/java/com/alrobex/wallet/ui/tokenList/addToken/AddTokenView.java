/*
 * Presenter contract for the add-token screen: take an entered contract address, then save a
 * confirmed token.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import org.jetbrains.annotations.NotNull;

import app.candidate.model.TokenItem;
import com.alrobex.wallet.base.repository.BasePresenter;

public interface AddTokenView extends BasePresenter {
    void onAddressReceived(@NotNull String str);

    void onConfirmUpdate(@NotNull TokenItem tokenItem);
}
