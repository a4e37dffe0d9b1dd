/*
 * Declares what the home screen does for its presenter. It renders header, reward, withdrawal,
 * application, token and transaction sections, reports errors, toggles refresh indicators and
 * reward visibility, and tracks Rx subscriptions. Token lists always arrive paired with the wallet
 * that owns them.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.home.adapter.HomeHeaderCell;
import app.candidate.model.HomeRewardItem;
import app.candidate.model.TokenItem;
import app.candidate.model.WithdrawData2;

public interface HomeMvpView extends BaseView<Object> {
    void showHeader(@Nullable HomeHeaderCell.HomeHeaderCellViewModel model);

    void showReward(@NotNull HomeRewardItem reward);

    void showWithdrawals(@NotNull WithdrawData2 withdrawals);

    void showApplications(@NotNull List<ApplicationItem> applications);

    /**
     * The Pair holds a TomoWallet first and its token items second; showTokenBalances takes the
     * same shape.
     */
    void showWalletTokens(@NotNull kotlin.Pair<TomoWallet, ? extends List<TokenItem>> tokens);

    /**
     * DisposableConsumer passes every subscription it receives to this method.
     */
    void trackSubscription(@NotNull io.reactivex.disposables.Disposable disposable);

    void showError(@NotNull Exception exception);

    void showApplicationList(@NotNull List<ApplicationItem> applications);

    /**
     * TokenBalanceConsumer and TokenBalanceErrorConsumer call this with the active wallet and the
     * presenter's token list; the error path calls it too, so the current list still appears after
     * a failed fetch.
     */
    void showTokenBalances(@NotNull kotlin.Pair<TomoWallet, ? extends List<TokenItem>> tokens);

    void showTransactions(@NotNull List<RawTransactionResponse> transactions);

    void setRefreshing(boolean refreshing);

    void onRefreshComplete();

    void setRefreshing2(boolean refreshing);

    void setRewardVisible(boolean visible);
}
