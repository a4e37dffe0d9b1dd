package com.alrobex.wallet.ui.walletConnect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a new presenter bound to the given activity each time it is invoked.
 */
final class PresenterFactory extends Lambda<WalletConnectPresenter> implements Function0<WalletConnectPresenter> {
    final WalletConnectDetailActivity activity;

    @NotNull
    @Override
    public final WalletConnectPresenter invoke() {
        return new WalletConnectPresenter(this.activity);
    }

    PresenterFactory(WalletConnectDetailActivity walletConnectDetailActivity) {
        super(0);
        this.activity = walletConnectDetailActivity;
    }
}
