package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.home.adapter.HomeHeaderCell;
import app.model.entity.HomeRewardItem;
import app.model.entity.TokenItem;
import app.model.entity.WithdrawData2;

/**
 * View contract driven by the home presenter.
 */
public interface HomeMvpView extends BaseView<Object> {
    void showHeader(@Nullable HomeHeaderCell.HomeHeaderCellViewModel model);

    void showReward(@NotNull HomeRewardItem reward);

    void showWithdrawals(@NotNull WithdrawData2 withdrawals);

    void showApplications(@NotNull List<ApplicationItem> applications);

    /**
     * showWalletTokens and showTokenBalances both take the wallet together with its token list.
     */
    void showWalletTokens(@NotNull kotlin.o<TomoWallet, ? extends List<TokenItem>> tokens);

    /**
     * Receives the subscriptions passed on by DisposableConsumer.
     */
    void trackSubscription(@NotNull c.c.b.b_2 disposable);

    void showError(@NotNull Exception exception);

    void showApplicationList(@NotNull List<ApplicationItem> applications);

    void showTokenBalances(@NotNull kotlin.o<TomoWallet, ? extends List<TokenItem>> tokens);

    void showTransactions(@NotNull List<RawTransactionResponse> transactions);

    /**
     * Shows or hides the swipe-refresh indicator.
     */
    void setRefreshing(boolean refreshing);

    void onRefreshComplete();
}
