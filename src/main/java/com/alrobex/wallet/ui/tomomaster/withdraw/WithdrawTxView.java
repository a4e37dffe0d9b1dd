/*
 * Presenter contract for the withdraw flow: it hides loading and accepts a transaction id, which
 * may throw JSONException.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface WithdrawTxView extends BasePresenter {
    void hideLoading();

    void onTxIdReceived(@NotNull String txId) throws JSONException;
}
