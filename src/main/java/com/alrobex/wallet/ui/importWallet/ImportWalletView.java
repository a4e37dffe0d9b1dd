/*
 * Contract for the import screen that the presenter's callbacks and consumers drive, covering
 * loading state, errors, messages, the wallet name and address, and import results.
 */
package com.alrobex.wallet.ui.importWallet;

import com.alrobex.wallet.base.repository.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface ImportWalletView extends BaseView<Boolean> {
    void showWalletAddress(@NotNull String walletName, @Nullable String walletAddress);

    /**
     * Callers pass true only when more than one stored wallet exists.
     */
    void showWalletName(@NotNull String walletName, boolean hasOtherWallets);

    void showError(@NotNull String message);

    void showMessage(@Nullable String message);

    void showImportResult(@NotNull Disposable disposable);

    void showLoading(boolean loading);

    void onImportResult(@Nullable Object result);
}
