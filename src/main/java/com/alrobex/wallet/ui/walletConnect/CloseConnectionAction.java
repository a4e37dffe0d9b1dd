package com.alrobex.wallet.ui.walletConnect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CloseConnectionAction extends Lambda<Unit> implements Function1<b.a.a.c_2, Unit> {
    final WalletConnectDetailActivity activity;

    @Override
    public Unit invoke(b.a.a.c_2 dialog) {
        onConfirm(dialog);
        return Unit.INSTANCE;
    }

    /**
     * Closes the WalletConnect connection before finishing the activity, so the session does not
     * outlive the screen. The argument is not used.
     */
    public final void onConfirm(@NotNull b.a.a.c_2 dialog) {
        WalletConnectDetailActivity.getPresenter(this.activity).closeConnection();
        this.activity.finish();
    }

    CloseConnectionAction(WalletConnectDetailActivity walletConnectDetailActivity) {
        super(1);
        this.activity = walletConnectDetailActivity;
    }
}
