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

    void setAutoSignEnabled(@NotNull String url, boolean enabled);

    boolean isAutoSignEnabled(@NotNull String url);

    void autoSignMessage(@NotNull Message<String> message, int signType);

    boolean isTrustedUrl(@NotNull String url);

    void signTransaction(@NotNull String url, @NotNull Transaction transaction);

    void autoSignTransaction(@NotNull String url, @NotNull Transaction transaction);

    void signMessage(@NotNull Message<String> message, int signType);

    boolean canAutoSign(@NotNull String url, @Nullable String from, @Nullable String to);

    boolean canSign(@NotNull String url, @Nullable String from, @Nullable String to);
}
