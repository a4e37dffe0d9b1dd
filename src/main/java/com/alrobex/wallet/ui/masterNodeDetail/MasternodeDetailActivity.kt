/*
 * Builds the masternode reward screen: a recycler list with a section header, auto-load-more and
 * swipe-to-refresh, all driven by a RewardPresenter created in onCreate. The presenter calls back
 * through the MasterNodeDetailView methods. The display callbacks post a Runnable with
 * runOnUiThread instead of touching views directly, so they can be called from any thread.
 * isLoading gates paging through canLoad. removeFromIndex marks where reward cells can be trimmed.
 * Disposables the presenter hands over are disposed together in onDestroy.
 */
package com.alrobex.wallet.ui.masterNodeDetail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res.ViewIds
import app.candidate.model.CandidateRowModel
import app.candidate.model.RewardChartModel
import app.candidate.model.RewardItemModel
import app.home.adapter.TransactionSectionCell
import app.storage.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.jaychang.srv.SimpleRecyclerView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class MasternodeDetailActivity : BaseActivity(), MasterNodeDetailView {
    private val disposables = CompositeDisposable()
    lateinit var presenter: MasternodePresenter
    /**
     * Starts true, so canLoad reports false until a helper clears it; refreshList and
     * removeRewardCells set it back to true.
     */
    var isLoading = true
    /**
     * -1 means no boundary is known, and removeRewardCells then does nothing.
     */
    var removeFromIndex = -1
    val sectionHeader = TransactionSectionCell(this)
    val loadMoreListener = LoadMoreListener(this)
    val refreshListener = RewardItemClickListener(this)

    fun callRefresh() {
        refreshList()
    }

    fun callRemoveRewardCells() {
        removeRewardCells()
    }

    private fun removeRewardCells() {
        Logger.log("onReceiveRewardList removeAllRewardCell: $removeFromIndex")
        // Both guards make the call a no-op when the boundary is unset or outside the list, e.g.
        // index 5 with 5 items.
        if (removeFromIndex < 0) {
            return
        }
        if (removeFromIndex >= findViewById<SimpleRecyclerView>(ViewIds.recyclerView).itemCount) {
            return
        }
        // Cells after the boundary cell are removed; the cell at removeFromIndex itself is passed
        // over by the +1.
        findViewById<SimpleRecyclerView>(ViewIds.recyclerView).removeCells(removeFromIndex + 1)
        isLoading = true
        runOnUiThread(HideLoadingRunnable(this))
    }

    override fun showCandidates(data: List<CandidateRowModel>) {
        runOnUiThread(RewardListUpdater(this, data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tomo_master)
        setupToolbar()
        // presenter must be assigned before any listener below fires and before init is called.
        presenter = RewardPresenter(this)
        findViewById<SimpleRecyclerView>(ViewIds.recyclerView).setAutoLoadMoreThreshold(3)
        findViewById<SimpleRecyclerView>(ViewIds.recyclerView).setOnLoadMoreListener(loadMoreListener)
        findViewById<SimpleRecyclerView>(ViewIds.recyclerView).setSectionHeader(sectionHeader)
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(RefreshListener(this))
        // init resets paging and loads candidates; showing them triggers the reward load in turn.
        presenter.init()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onDestroy() {
        // Disposing here stops pending presenter requests from calling back into a destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }

    private fun refreshList() {
        // Marks loading and shows the spinner before clearing cells, then reruns the presenter
        // from page 1.
        isLoading = true
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setRefreshing(true)
        findViewById<SimpleRecyclerView>(ViewIds.recyclerView).removeAllCells(false)
        presenter.init()
    }

    override fun canLoad(): Boolean {
        return !isLoading
    }

    override fun showRewardsWithType(replace: Boolean, rewards: List<RewardItemModel>) {
        runOnUiThread(ShowRewardsWithTypeRunnable(this, replace, rewards))
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun showChart(data: RewardChartModel) {
        runOnUiThread(DexTokenTypeToken(this, data))
    }

    override fun showRewards(replace: Boolean, data: List<RewardItemModel>) {
        runOnUiThread(ShowRewardsRunnable(this, replace, data))
    }

    override fun showChartData(data: RewardChartModel) {
        runOnUiThread(ButtonLayoutListener(this, data))
    }

    override fun setRefreshing(refreshing: Boolean) {
        runOnUiThread(StopRefreshRunnable(this, refreshing))
    }

    override fun getContext(): Context {
        return this
    }

}
