/*
 * Shows a candidate's detail, reward chart and paged reward list, and hands all loading to
 * CandidateDetailPresenter as its CandidateDetailView. Presenter results come back through the
 * show methods, which post task objects to the UI thread. Those tasks, the listeners and the
 * adapter reach the activity's private state through the companion accessors. The loading flag
 * gates reward-page fetches: the presenter starts one only while it is true, and clears it while
 * that page is in flight. Startup runs onCreate, which wires the listeners and usually calls
 * presenter.stop, followed by onResume.
 */
package com.alrobex.wallet.ui.candidateDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import app.candidate.model.CandidateDetailViewModel
import app.candidate.model.RewardChartModel
import app.candidate.model.RewardItemModel
import app.navigation.AccessGateNavigator
import app.storage.Logger
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_candidate_list.*

class CandidateDetailActivity : BaseActivity(), CandidateDetailView {

    // Collects subscriptions handed over through addDisposable so onDestroy can clear them
    // together.
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val adapter: CandidateDetailRewardListener = CandidateDetailRewardListener(this)
    private var presenter: CandidateDetailActions? = null
    // True lets the presenter start the next reward-page fetch; hasMoreRewards reports the
    // opposite value.
    private var loading = true
    // Set through the companion setPage; -1 means no position yet, which makes removeRewardCells
    // do nothing.
    private var rewardPosition = -1

    // Full reload: turns paging back on, shows the spinner, empties the list, then loadChart
    // resets the page to 1 and re-runs init.
    private fun reloadData() {
        loading = true
        swipeRefreshLayout.isRefreshing = true
        recyclerView.removeAllCells(false)
        presenter?.loadChart()
    }

    override fun getContext(): Context = this

    // Works only when rewardPosition lies in [0, itemCount). For example, with rewardPosition 2
    // and 5 items it calls removeCells(3), turns paging back on and posts RemoveRewardCellsTask.
    private fun removeRewardCells() {
        Logger.log("onReceiveRewardList removeAllRewardCell: $rewardPosition")
        if (rewardPosition < 0) return
        if (rewardPosition >= recyclerView.itemCount) return
        recyclerView.removeCells(rewardPosition + 1)
        loading = true
        runOnUiThread(RemoveRewardCellsTask (this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1804, a cancelled result closes the screen; any other result runs
        // presenter.stop, which checks the address and then loads or asks to switch account.
        if (requestCode == 1804) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish()
            } else {
                presenter?.stop()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_candidate_list)

        // The presenter must exist before the listeners below run, because they reach it through
        // the companion getActions.
        setup()

        var view = LayoutInflater.from(this).inflate(R.layout.item_masternode_running_status, null)
        toolbar.addView(view, Toolbar.LayoutParams(Gravity.END))

        presenter = CandidateDetailPresenter(this)
        recyclerView.setAutoLoadMoreThreshold(3)
        recyclerView.setOnLoadMoreListener(LoadMoreListener(this))
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))

        // The intent must carry extras, because they are dereferenced with !!. With "collapse_key"
        // present, loading starts only once AccessGateNavigator.checkAccess returns true.
        if (intent.extras!!.containsKey("collapse_key")) {
            if (AccessGateNavigator.checkAccess(this)) {
                presenter?.stop()
            }
        } else {
            presenter?.stop()
        }
    }

    // The presenter calls this when the intent holds no usable address, so the screen shows a
    // generic error and closes.
    override fun onError(error: Throwable) {
        Toaster.show(R.string.error)
        finish()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun hasMoreRewards(): Boolean {
        return !loading
    }

    override fun addDisposable(disposable: io.reactivex.disposables.Disposable) {
        disposables.add(disposable)
    }

    // Each show method wraps its arguments in a task posted with runOnUiThread, so the presenter's
    // callbacks may arrive from any thread.
    override fun showRewards(page: Int, data: List<RewardItemModel>) {
        runOnUiThread (ReceiveRewardListTask (this, page, data))
    }

    override fun showCandidate(data: CandidateDetailViewModel, isRefresh: Boolean) {
        runOnUiThread(ReceiveCandidateTask (this, data, isRefresh))
    }

    override fun showChart(data: RewardChartModel) {
        runOnUiThread(ReceiveChartDataTask(this, data))
    }

    override fun showChartAnimated(data: RewardChartModel, isRefresh: Boolean) {
        runOnUiThread(ReceiveUpdatedChartTask(this, isRefresh, data))
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        runOnUiThread(StopRefreshTask(this, isRefreshing))
    }

    // Static accessors for the helper task and listener classes. canLoadMore and setHasMore read
    // and write the loading flag directly.
    companion object {
        @JvmStatic fun getActions(activity: CandidateDetailActivity) = activity.presenter
        @JvmStatic fun canLoadMore(activity: CandidateDetailActivity) = activity.loading
        @JvmStatic fun setHasMore(activity: CandidateDetailActivity, hasMore: Boolean) { activity.loading = hasMore }
        @JvmStatic fun setPage(activity: CandidateDetailActivity, chartPosition: Int) { activity.rewardPosition = chartPosition }
        @JvmStatic fun getChartPosition(activity: CandidateDetailActivity) = activity.rewardPosition
        @JvmStatic fun getChartCallback(activity: CandidateDetailActivity) = activity.adapter
        @JvmStatic fun clearChartAnimation(activity: CandidateDetailActivity) = activity.removeRewardCells()
        @JvmStatic fun refresh(activity: CandidateDetailActivity) = activity.reloadData()
    }
}
