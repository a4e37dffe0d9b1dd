/*
 * Shows the user's withdrawals as a paged list with pull-to-refresh and a detail sheet when an
 * item is tapped. WithdrawalsPresenter reports back through setLoading and showContent and hands
 * its Rx subscriptions to addDisposable, which disposes them in onDestroy. The shouldUpdate flag
 * gates results and load-more requests. The companion functions let code outside the class read or
 * set that flag, reach the presenter, refresh, or open a sheet. When the launch intent has a
 * "collapse_key" extra, setupView runs at once only if AccessGateNavigator.checkAccess returns
 * true. The result for request 1804 then either closes the screen or runs setupView.
 */
package com.alrobex.wallet.ui.withdrawalsList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.home.adapter.TransactionHeaderProvider
import app.home.adapter.WithdrawalCell
import app.candidate.model.WithdrawItem
import app.navigation.AccessGateNavigator
import app.storage.Logger
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_transaction_list.*

class WithdrawalsListActivity : BaseActivity(), WithdrawalsDataView {
    private var presenter: WithdrawalsPresenter? = null
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    // False while a refresh is running, set by setLoading. Load-more requests and incoming
    // results are dropped during that time.
    private var shouldUpdate = true

    // Turns updates back on before clearing the cells, so that results arriving afterwards are
    // shown again.
    private fun refresh() {
        shouldUpdate = true
        recyclerView.removeAllCells(false)
        presenter?.hideLoading()
    }

    private fun setupView() {
        recyclerView.setSectionHeader(TransactionHeaderProvider(this))
        swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }

        setTitle(R.string.withdrawals)
        recyclerView.setOnLoadMoreListener(LoadMoreCallback(this))
        // A threshold of 0 asks for the next page only when the end of the list is reached.
        recyclerView.setAutoLoadMoreThreshold(0)
        // init runs last, after the header, refresh and load-more listeners are in place.
        presenter?.init()
    }

    override fun getContext(): Context = this@WithdrawalsListActivity

    override fun showContent(content: List<WithdrawItem>) {
        if (!shouldUpdate) return
        // Read here, before the presenter moves on to the next page: only an empty first page empties the list.
        val firstPage = presenter?.getCurrentPage() == 1
        // Cells change on the UI thread because results may arrive from another thread. For
        // example, an empty page 3 adds nothing and keeps the current list, while an empty page 1
        // shows the empty state.
        runOnUiThread {
            if (content.isEmpty() && firstPage) {
                recyclerView.removeAllCells(true)
                recyclerView.showEmptyStateView()
            } else {
                for (item in content) {
                    recyclerView.addCell(WithdrawalCell(item, object : WithdrawalCell.WithdrawalClickListener {
                        override fun onWithdrawalClick(withdrawal: WithdrawItem) = showDetailSheet(withdrawal)
                    }))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result closes the screen. Any other result code builds the list.
        if (requestCode == 1804) {
            if (resultCode == RESULT_CANCELED) finish()
            else setupView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list)
        setupToolbar(true)
        presenter = WithdrawalsPresenter(this)
        Logger.log(intent, "WithdrawalsListActivity")
        val extras = intent.extras
        // When this extra is present and checkAccess returns false, nothing is set up here. The
        // list stays empty unless onActivityResult later calls setupView.
        if (extras != null && extras.containsKey("collapse_key")) {
            if (AccessGateNavigator.checkAccess(this)) {
                setupView()
            }
            return
        }
        setupView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the presenter's subscriptions stops them from calling into the destroyed
        // activity.
        disposables.dispose()
    }

    override fun addDisposable(disposable: io.reactivex.disposables.Disposable) {
        disposables.add(disposable)
    }

    override fun setLoading(refreshing: Boolean) {
        // While refreshing, shouldUpdate is false, so showContent ignores results and load-more
        // requests are refused until loading ends.
        this.shouldUpdate = !refreshing
        runOnUiThread {
            swipeRefreshLayout.isRefreshing = refreshing
        }
    }

    private fun showDetailSheet(item: WithdrawItem){
        val fragment = WithdrawalDetailFragment.newInstance(item)
        fragment.show(supportFragmentManager, "withdrawal")
    }

    companion object {
        @JvmStatic fun getPresenter(activity: WithdrawalsListActivity): WithdrawalsListView? = activity.presenter

        @JvmStatic fun canLoadMore(activity: WithdrawalsListActivity) = activity.shouldUpdate

        /**
         * This writes the same flag that showContent checks, so turning off load-more also drops
         * incoming results.
         */
        @JvmStatic fun setCanLoadMore(activity: WithdrawalsListActivity, canLoadMore: Boolean) {
            activity.shouldUpdate = canLoadMore
        }

        @JvmStatic fun refresh(activity: WithdrawalsListActivity) = activity.refresh()

        @JvmStatic fun onItemClick(activity: WithdrawalsListActivity, item: WithdrawItem) = activity.showDetailSheet(item)
    }
}
