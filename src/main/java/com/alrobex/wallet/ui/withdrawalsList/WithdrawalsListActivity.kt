package com.alrobex.wallet.ui.withdrawalsList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.home.adapter.TransactionHeaderProvider
import app.candidate.model.WithdrawItem
import app.navigation.AccessGateNavigator
import app.storage.Logger
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_transaction_list.*

class WithdrawalsListActivity : BaseActivity(), WithdrawalsDataView {
    private var presenter: WithdrawalsPresenter? = null
    private val disposables = c.c.b.a_2()
    // False while a refresh is running, set by setRefreshing. Load-more requests and incoming
    // results are dropped during that time.
    private var shouldUpdate = true

    private fun refresh() {
        shouldUpdate = true
        recyclerView.a(false)
        presenter?.hideLoading()
    }

    private fun setupView() {
        recyclerView.setSectionHeader(TransactionHeaderProvider(this))
        swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }

        setTitle(R.string.withdrawals)
        recyclerView.setOnLoadMoreListener {
            if (shouldUpdate)
            presenter?.withdrawals?.onLoadMore()
        }
        recyclerView.setAutoLoadMoreThreshold(0)
        presenter?.init()
    }

    override fun getContext(): Context = this@WithdrawalsListActivity

    override fun showTransactions(content: List<WithdrawItem>) {
        // Checked on the calling thread before posting to the UI thread, so a batch that arrives
        // during a refresh is discarded, not queued.
        if (!shouldUpdate) return
        runOnUiThread {
            if (content.isEmpty()) {
                recyclerView.a(true)
                recyclerView.f()
            } else {
                for (item in content) {
                    recyclerView.a(WithdrawalCell(item) {
                        showDetailSheet(it)
                    })
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1804: a cancelled result closes this screen, and any other result runs
        // setupView.
        if (requestCode == 1804) {
            if (resultCode == RESULT_CANCELED) finish()
            else setupView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list)
        setHomeAsBackButton(true)
        presenter = WithdrawalsPresenterImpl(this)
        Logger.log(intent, "WithdrawalsListActivity")
        val extras = intent.extras
        // When launched with a "collapse_key" extra, the view is built here only if checkAccess
        // passes. Otherwise nothing is set up in onCreate.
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
        // Releases every disposable registered through addDisposable along with the activity.
        disposables.a()
    }

    override fun addDisposable(disposable: c.c.b.b_2) {
        disposables.b(disposable)
    }

    override fun setRefreshing(refreshing: Boolean) {
        this.shouldUpdate = !refreshing
        runOnUiThread {
            swipeRefreshLayout.isRefreshing = refreshing
        }
    }

    private fun showDetailSheet(item: WithdrawItem){
        val fragment = WithdrawalDetailFragment.newInstance(item)
        fragment.show(supportFragmentManager, "withdrawal")
    }
}
