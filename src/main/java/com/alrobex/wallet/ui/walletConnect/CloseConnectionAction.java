/*
 * Dialog confirm callback that ends a WalletConnect connection. invoke forwards the MaterialDialog
 * to onConfirm, which asks the activity's presenter to close the connection and then finishes the
 * activity.
 */
package com.alrobex.wallet.ui.walletConnect;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CloseConnectionAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    final WalletConnectDetailActivity activity;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        onConfirm(dialog);
        return Unit.INSTANCE;
    }

    public final void onConfirm(@NotNull MaterialDialog dialog) {
        WalletConnectDetailActivity.getPresenter(this.activity).closeConnection();
        // The presenter is reached through the activity before finish is called, so closing runs
        // while the activity is still alive.
        this.activity.finish();
    }

    CloseConnectionAction(WalletConnectDetailActivity walletConnectDetailActivity) {
        super(1);
        this.activity = walletConnectDetailActivity;
    }
}
