/*
 * Fills the home activity's recycler view with its seven cells: header, balances, tokens, reward
 * notice, withdrawals, transactions and dApps. Only the two asset cells read data from the
 * presenter, each as its wallet paired with a list. The other cells start from empty lists or
 * default models. Each cell's click listener holds this runnable and reaches the activity through
 * it. A presenter with a wallet is required: otherwise checkNotNull throws after the header cell
 * has already been added.
 */
package com.alrobex.wallet.ui.home;

import com.jaychang.srv.SimpleRecyclerView;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;
import com.alrobex.wallet.model.pojo.reward.HomeReward;
import com.alrobex.wallet.model.pojo.reward.WithdrawData;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.HomeAssetsListCell;
import app.home.adapter.HomeAssetsListCell2;
import app.home.adapter.HomeDAppsCell;
import app.home.adapter.HomeHeaderCell;
import app.home.adapter.HomeRewardCell;
import app.home.adapter.HomeTransactionItem;
import app.home.adapter.WithdrawDataListCell;
import app.candidate.model.HomeRewardItem;
import app.candidate.model.WithdrawData2;
import app.res.ViewIds;

final class LoadDataRunnable implements Runnable {
    LoadDataRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The header model starts with both flags false.
        HomeHeaderCell.HomeHeaderCellViewModel headerModel = new HomeHeaderCell.HomeHeaderCellViewModel(false, false);
        HomeMenuActionListener menuListener = new HomeMenuActionListener(this);
        // The header cell is added under getNetworkType.
        HomeHeaderCell headerCell = new HomeHeaderCell(headerModel, menuListener);
        ((SimpleRecyclerView) this.activity.findViewCached(ViewIds.recyclerView)).addCell(HomeActivity.Companion.getNetworkType(), headerCell);
        // The presenter is read again before each use; if it is null, wallet ends up null and the
        // check below throws.
        HomeView presenter = HomeActivity.getPresenter(this.activity);
        TomoWallet tokenWallet = null;
        TomoWallet wallet;
        if (presenter != null) {
            wallet = presenter.getWallet();
        } else {
            wallet = null;
        }

        kotlin.jvm.internal.Intrinsics.checkNotNull(wallet);
        HomeView balancePresenter = HomeActivity.getPresenter(this.activity);
        List balanceItems;
        // A missing presenter or a null balance list falls back to an empty list, so the cell
        // shows no rows instead of failing.
        if (balancePresenter == null || (balanceItems = balancePresenter.getBalanceItems()) == null) {
            balanceItems = new ArrayList<>();
        }

        // The raw Pair puts the wallet first and the rows second, the shape HomeAssetsListCell2
        // takes; this cell is added under getTokenListType.
        kotlin.Pair balances = new kotlin.Pair<>(wallet, balanceItems);
        AddressDetailClickListener balanceListener = new AddressDetailClickListener(this);
        HomeAssetsListCell2 balanceCell = new HomeAssetsListCell2(balances, balanceListener);
        ((SimpleRecyclerView) this.activity.findViewCached(ViewIds.recyclerView)).addCell(HomeActivity.Companion.getTokenListType(), balanceCell);
        // The token cell repeats the same wallet lookup and null check as the balance cell.
        HomeView tokenPresenter = HomeActivity.getPresenter(this.activity);
        if (tokenPresenter != null) {
            tokenWallet = tokenPresenter.getWallet();
        }

        kotlin.jvm.internal.Intrinsics.checkNotNull(tokenWallet);
        HomeView tokenListPresenter = HomeActivity.getPresenter(this.activity);
        List tokenItems;
        // The same empty-list fallback applies to token items.
        if (tokenListPresenter == null || (tokenItems = tokenListPresenter.getTokenItems()) == null) {
            tokenItems = new ArrayList<>();
        }

        kotlin.Pair tokens = new kotlin.Pair<>(tokenWallet, tokenItems);
        // Token rows use AddressItemListener, which opens a different sheet for DEX tokens; this
        // cell is added under getTrc21Type.
        AddressItemListener tokenListener = new AddressItemListener(this);
        HomeAssetsListCell tokenCell = new HomeAssetsListCell(tokens, tokenListener);
        ((SimpleRecyclerView) this.activity.findViewCached(ViewIds.recyclerView)).addCell(HomeActivity.Companion.getTrc21Type(), tokenCell);
        HomeActivity homeActivity = this.activity;
        // The reward cell starts from a new default HomeReward wrapped with the activity and is
        // added under getNoticeType.
        HomeReward reward = new HomeReward();
        HomeRewardItem rewardItem = new HomeRewardItem(homeActivity, reward);
        HomeRewardCell rewardCell = new HomeRewardCell(rewardItem);
        ((SimpleRecyclerView) this.activity.findViewCached(ViewIds.recyclerView)).addCell(HomeActivity.Companion.getNoticeType(), rewardCell);
        // Withdrawals start empty; this cell is added under getTransactionsType.
        ArrayList<WithdrawData> withdrawals = new ArrayList<>();
        WithdrawData2 withdrawData = new WithdrawData2(withdrawals);
        WithdrawItemListener withdrawListener = new WithdrawItemListener(this);
        WithdrawDataListCell withdrawCell = new WithdrawDataListCell(withdrawData, withdrawListener);
        ((SimpleRecyclerView) this.activity.findViewCached(ViewIds.recyclerView)).addCell(HomeActivity.Companion.getTransactionsType(), withdrawCell);
        // Transactions start empty; this cell is added under getHeaderType.
        ArrayList<RawTransactionResponse> transactions = new ArrayList<>();
        TransactionSelectListener transactionListener = new TransactionSelectListener(this);
        HomeTransactionItem transactionCell = new HomeTransactionItem(transactions, transactionListener);
        ((SimpleRecyclerView) this.activity.findViewCached(ViewIds.recyclerView)).addCell(HomeActivity.Companion.getHeaderType(), transactionCell);
        // The dApps cell is added last, under getDappsType, with an empty application list.
        SimpleRecyclerView recyclerView = (SimpleRecyclerView) this.activity.findViewCached(ViewIds.recyclerView);
        int applicationCellType = HomeActivity.Companion.getDappsType();
        ArrayList<ApplicationItem> applications = new ArrayList<>();
        CellClickListener applicationListener = new CellClickListener(this);
        recyclerView.addCell(applicationCellType, new HomeDAppsCell(applications, applicationListener));
    }

    /**
     * The activity that owns the recycler view, the presenter and the fragment manager; every
     * listener built here reaches it through this field.
     */
    final HomeActivity activity;
}
