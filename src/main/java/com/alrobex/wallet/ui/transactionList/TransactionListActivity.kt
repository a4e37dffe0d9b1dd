/*
 * Shows a paged list of transactions and the read-only filters it was opened with. The presenter
 * is created in onCreate and its init runs only after the list and refresh listeners are attached,
 * since init loads the filters and requests the first page straight away. The presenter then calls
 * back through showItems, showContent and setLoading, and hands over its subscriptions through
 * addDisposable. The companion's getPresenter gives access to the private presenter field to code
 * that holds only the activity.
 */
package com.alrobex.wallet.ui.transactionList

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.environment.ExplorerLinks
import app.home.adapter.TransactionCell
import app.home.adapter.TransactionHeaderProvider
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import com.alrobex.wallet.ui.home.TransactionDetailDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_transaction_list_2.*
import kotlinx.android.synthetic.main.item_transaction_list_filter.view.*

class TransactionListActivity : BaseActivity(), TransactionListContract {
    // Holds every subscription the presenter hands over. It is disposed in onDestroy, which ends
    // the page pipeline.
    private val disposables = CompositeDisposable()
    private var presenter: TransactionListView? = null
    var transactionDetailDialog: TransactionDetailDialog? = null
    private var linkOpened = false

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun getContext(): Context = this

    override fun showItems(filters: MutableList<TransactionListItem>) {
        // Clearing first means a repeated call replaces the filter views instead of adding to
        // them.
        filterContainer.removeAllViews()
        filters.forEach {
            // With a null parent, layout attributes on the inflated root view are not applied.
            val filterView = LayoutInflater.from(this).inflate(R.layout.item_transaction_list_filter, null)
            (filterView.txtLabel as FontText).text = it.label
            val btnDismiss = (filterView.btnDismiss as ImageView)
            // The dismiss button is hidden, so filters cannot be removed on this screen.
            btnDismiss.visibility = View.GONE
            filterContainer.addView(filterView)
        }
        // The whole filter bar is hidden when no filter view was added, for example when the list
        // is empty.
        filterContainerList.visibility = if (filterContainer.childCount != 0) View.VISIBLE else View.GONE
    }

    // No message is shown: the link is opened and the screen closes.
    override fun showError(actionUrl: String) {
        linkOpened = true
        ExplorerLinks.openUrl(actionUrl)
        finish()
    }

    override fun showContent(content: List<RawTransactionResponse>) {
        // Each response becomes a cell added after the existing ones. Nothing is removed here.
        content.forEach {
            recyclerView.addCell(TransactionCell(it, TransactionItemClickListener(this)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list_2)
        setupToolbar(true)
        presenter = TransactionListPresenter(this)
        recyclerView.setOnLoadMoreListener(LoadMoreListener(this))
        recyclerView.setAutoLoadMoreThreshold(3)
        recyclerView.setSectionHeader(TransactionHeaderProvider(this))
        recyclerView.setLoadMoreView(R.layout.item_home_loading_view)
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))

        presenter?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing before close stops the page subscription before the presenter closes its
        // repository.
        disposables.dispose()
        presenter?.close()
    }

    override fun setLoading(refreshing: Boolean) {
        if (refreshing) {
            // Posting defers the runnable to the view's UI queue instead of running it during this
            // call.
            recyclerView.post(ScrollToTopRunnable(this))
        } else {
            recyclerView.post(ReloadRunnable(this))
        }
    }

    companion object {
        @JvmStatic
        fun getPresenter(activity: TransactionListActivity) = activity.presenter
    }
}
