/*
 * Stateless singleton that, on each invoke, looks up the active TomoWallet through a new
 * AccountQuery. The result is marked Nullable, so callers have to handle a missing wallet.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

final class WalletLoader extends Lambda<TomoWallet> implements Function0<TomoWallet> {
    public static final WalletLoader INSTANCE = new WalletLoader();

    @Nullable
    @Override
    public final TomoWallet invoke() {
        AccountQuery query = new AccountQuery();
        return query.getActiveWallet(false);
    }

    WalletLoader() {
        super(0);
    }
}
