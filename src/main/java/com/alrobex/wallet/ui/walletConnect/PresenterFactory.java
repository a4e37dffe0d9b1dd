/*
 * Creates a WalletConnectDetailPresenter bound to the held activity. Each invoke constructs a new
 * presenter, so keeping a single presenter per activity is up to the caller, for example through a
 * lazy holder.
 */
package com.alrobex.wallet.ui.walletConnect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PresenterFactory extends Lambda<WalletConnectDetailPresenter> implements Function0<WalletConnectDetailPresenter> {
    final WalletConnectDetailActivity activity;

    @NotNull
    @Override
    public final WalletConnectDetailPresenter invoke() {
        return new WalletConnectDetailPresenter(this.activity);
    }

    PresenterFactory(WalletConnectDetailActivity walletConnectDetailActivity) {
        super(0);
        this.activity = walletConnectDetailActivity;
    }
}
