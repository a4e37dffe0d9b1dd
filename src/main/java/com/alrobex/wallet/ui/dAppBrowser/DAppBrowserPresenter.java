/*
 * Presenter contract for the dApp browser. It exposes the wallet and the application item, keeps
 * an auto-sign setting per URL, records history and bookmarks, and accepts sign-message and
 * transaction requests.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import com.alrobex.wallet.base.repository.BasePresenter;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import trust.core.entity.Message;
import trust.core.entity.Transaction;

public interface DAppBrowserPresenter extends BasePresenter {

    @NotNull
    TomoWallet getWallet();

    @NotNull
    ApplicationItem getData();

    void setAutoSign(@NotNull String url, boolean enabled);

    /**
     * AutoSignMessageCallback and ShowSignTransactionRunnable read this flag for the page URL, and
     * SignResultListener writes it through setAutoSign.
     */
    boolean isAutoSignEnabled(@NotNull String url);

    boolean isTrustedUrl(@NotNull String url);

    boolean performHistory(@NotNull String url, @Nullable String iconUrl, @Nullable String title);

    boolean performBookmark(@NotNull String url, @Nullable String iconUrl, @Nullable String title);

    void handleSignMessage(@NotNull Message<String> message, int signType);

    void signMessage(@NotNull Message<String> message, int signType);

    void handleTransaction(@NotNull String url, @NotNull Transaction transaction);

    void estimateGas(@NotNull String url, @NotNull Transaction transaction);
}
