/*
 * Shows a paged list of candidates with pull-to-refresh, a sort menu and a withdrawal dialog, all
 * driven by AllCandidateListPresenter. onCreate builds the presenter before setupViews, which
 * wires the list, swipe refresh and load-more listener and then starts the first refresh. The
 * presenter answers through the AllCandidateListView callbacks, and these post their list changes
 * to the UI thread. The active flag is shared by all of them: setLoading clears it while a load
 * runs and refreshCandidates sets it again. While it is false, load-more is not requested and
 * incoming results are dropped.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.candidate.model.CandidateSortOption
import app.candidate.model.WithdrawData2
import app.candidate.model.WithdrawItem
import app.home.adapter.CandidateListHeaderItem
import app.home.adapter.TransactionHeaderProvider
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.jaychang.srv.OnLoadMoreListener
import com.jaychang.srv.SimpleRecyclerView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.ui.withdrawalsList.WithdrawalDetailFragment

class AllCandidateListActivity : BaseActivity(), AllCandidateListView {

    /**
     * Holds the subscriptions handed over through addDisposable, so onDestroy can cancel them
     * together.
     */
    private val disposables = CompositeDisposable()

    var presenter: AllCandidateListPresenter? = null
    /**
     * False while a load is in progress, as set by setLoading; it gates both load-more and the
     * show callbacks.
     */
    var active: Boolean = true

    override fun getContext(): Context = this

    private fun showWithdrawalDialog(item: WithdrawItem) {
        val fragment = WithdrawalDetailFragment.newInstance(item)
        fragment.show(supportFragmentManager, "withdrawal")
    }

    fun refreshCandidates() {
        active = true // resume accepting updates from the presenter
        // The list is emptied before the presenter is asked to reload, so stale cells never sit
        // beside the new first page.
        findViewById<SimpleRecyclerView>(R.id.recyclerView).removeAllCells(false)
        presenter?.onViewRefresh()
    }


    private fun bindAdapter() {

        // Throws if the presenter or its sortType is null, because of the non-null assertion.
        var candidate = CandidateSortOption(presenter?.sortType!!)


        // The header cell shows the current sort option and opens the sort sheet when tapped; it
        // ends up first only because showCandidates calls this right after clearing the list.
        findViewById<SimpleRecyclerView>(R.id.recyclerView).addCell(CandidateListHeaderItem(candidate){
            showFilterMenu()
        })
    }

    private fun setupViews() {


        findViewById<SimpleRecyclerView>(R.id.recyclerView).apply {
            setSectionHeader(TransactionHeaderProvider(this@AllCandidateListActivity))
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            refreshCandidates()
        }

        setTitle(R.string.tomo_master)

        findViewById<SimpleRecyclerView>(R.id.recyclerView).setOnLoadMoreListener(object : OnLoadMoreListener {
            // Load-more is asked for only while no load is running, so the same page is not
            // requested twice.
            override fun shouldLoadMore(): Boolean = active

            override fun onLoadMore() {
                presenter?.onViewLoadMore()
            }
        })
        findViewById<SimpleRecyclerView>(R.id.recyclerView).setAutoLoadMoreThreshold(0)

        refreshCandidates()
    }

    private fun showFilterMenu() {

        val builder = BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog)
        builder.setMode(BottomSheetBuilder.MODE_LIST)
        builder.setMenu(R.menu.menu_candidate_list_filter)
        builder.setItemClickListener { item: MenuItem ->
            val sortType = CandidateSortOption.fromId(item.getItemId())
            // Menu ids that fromId cannot map give null and are ignored; the click is reported as
            // handled either way.
            sortType?.let {
                presenter!!.onSortOptionChanged(sortType)
            }
            true
        }
        val dialog = builder.createDialog()
        dialog.show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list)
        showBackButton(true)
        presenter = AllCandidateListPresenterImpl(this)
        setupViews()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_candidate_list, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every subscription the presenter registered, so no result reaches the view after
        // it is destroyed.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the toolbar home arrow acts, by finishing the activity; every item is reported as
        // handled.
        when (id) {
            android.R.id.home -> finish()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }


    override fun showRefreshedCandidates(items: List<CandidateDetail>) {
        // Results that arrive while active is false are discarded.
        if (!active) return
        runOnUiThread {

            findViewById<SimpleRecyclerView>(R.id.recyclerView)?.apply {

                // Unlike the first page in showCandidates, this replacement does not re-add the
                // sort header.
                removeAllCells()
                addCells(items.map { CandidateListItem(it) })
            }
        }
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun setLoading(loading: Boolean) {
        // Loading true makes active false, which pauses load-more and the show callbacks until
        // loading ends or a refresh starts.
        active = !loading
        runOnUiThread(RefreshStopRunnable(this, loading))
    }


    override fun showCandidates(items: List<CandidateDetail>, page: Int) {
        if (!active) return

        this@AllCandidateListActivity.runOnUiThread() {
            findViewById<SimpleRecyclerView>(R.id.recyclerView)?.apply {
                hideLoadMoreView()

                // Example: page 1 clears the list, re-adds the header, then appends its items;
                // page 2 only appends below the existing cells.
                if (page == 1) { // always replace whole list for first page
                    removeAllCells()
                    bindAdapter()
                }

                addCells(items.map { CandidateListItem(it) })
            }
        }
    }

    override fun showWithdrawals(withdrawData2: WithdrawData2) {
        if (!active) return
        this@AllCandidateListActivity.runOnUiThread() {
            // Only the first withdrawal is shown in the dialog; an empty list shows nothing.
            if (withdrawData2.items.size > 0) showWithdrawalDialog(withdrawData2.items[0])
        }
    }


}
