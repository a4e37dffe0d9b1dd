/*
 * View side of wallet creation: it holds subscriptions, shows loading, and receives either an
 * error or the created wallet's address.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface WalletCreationView extends BaseView<String> {
   void addDisposable(@NotNull Disposable disposable);

   void onError(@NotNull Throwable error);

   void showLoading(boolean status);

   void onResult(@NotNull String address);
}
