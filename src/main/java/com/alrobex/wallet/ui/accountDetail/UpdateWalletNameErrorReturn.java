/*
 * Recovery function for the wallet-name update stream. It logs the error, clears the view's
 * processing flag when a view is attached, and returns an empty JSON object so the stream goes on
 * with a value.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.alrobex.wallet.base.repository.BaseView;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class UpdateWalletNameErrorReturn<T, R> implements Function<Throwable, JsonElement> {
    final AccountDetailPresenter presenter;

    @Override
    public final JsonElement apply(@NotNull Throwable it) {
        Logger.Logger.error("AccountDetailPresenter > updateWalletName onErrorReturn: " + it.getLocalizedMessage());
        // The view is fetched after logging; it is null when no view is attached.
        WalletDetailView view = this.presenter.getView();
        if (view != null) {
            view.setProcessing(false);
        }
        return new JsonObject();
    }

    UpdateWalletNameErrorReturn(AccountDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
