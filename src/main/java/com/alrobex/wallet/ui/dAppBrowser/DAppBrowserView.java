/*
 * Callbacks the dApp browser screen implements. They load content, show manual or automatic sign
 * screens for messages, token transfers and transactions, and receive each signing result or
 * error.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import java.math.BigInteger;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import trust.core.entity.Message;
import trust.core.entity.Transaction;

public interface DAppBrowserView extends BaseView<Pair<? extends String, ? extends ApplicationItem>> {
    void onLoadContent(@NotNull Pair<String, ApplicationItem> content);

    boolean loadUrl(@NotNull ApplicationItem item);

    void showSignFragment(@NotNull Message<String> message, int signType);

    /**
     * AutoSignMessageCallback passes the third element of the signing result here; its failures go
     * to onSignMessageError, with empty text when no signature came back.
     */
    void onSignMessageDone(@NotNull Message<String> message, @NotNull String signature);

    void showAutoSignMessage(@NotNull Message<String> message, int signType);

    void onSignMessageError(@NotNull Message<String> message, @NotNull String error);

    void onSignTransactionError(@NotNull Transaction transaction, @Nullable String error);

    void showSignTrc20(@NotNull Transaction transaction, @NotNull String data, @NotNull BigInteger amount);

    void showAutoSignTrc20(@NotNull Transaction transaction, @NotNull String data, @NotNull BigInteger amount);

    void showSignTransaction(@NotNull Transaction transaction);

    void showAutoSignTransaction(@NotNull Transaction transaction);

    void onSignTransactionDone(@NotNull Transaction transaction, @Nullable String result);
}
