/*
 * Shows a paged, pull-to-refresh list of candidate entries under the your_vote title, fed by
 * CandidateListPresenter. onCreate creates the presenter, and then setupViews wires the list,
 * swipe refresh and load-more and triggers the first refresh. The presenter reports back through
 * showCandidates and setLoading. setLoading drives the active flag, which pauses load-more and
 * drops results while a load runs.
 */
package com.alrobex.wallet.ui.candidateList.myvote

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.adapter.TransactionHeaderProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.jaychang.srv.OnLoadMoreListener
import com.jaychang.srv.SimpleRecyclerView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.ui.candidateList.allCandidate.CandidateListItem

class CandidateListActivity : BaseActivity(), CandidateListView {

    private val disposables = CompositeDisposable()

    private var presenter: CandidateListPresenter? = null
    /**
     * Cleared by setLoading(true) and set again by refreshCandidates; while it is false, load-more
     * is not requested and showCandidates ignores results.
     */
    private var active: Boolean = true

    override fun getContext(): Context = this

    fun refreshCandidates() {
        active = true // resume accepting updates from the presenter
        // Clearing the list before calling refresh keeps old cells from mixing with the reloaded
        // first page.
        findViewById<SimpleRecyclerView>(R.id.recyclerView).removeAllCells(false)
        presenter?.refresh()
    }

    private fun setupViews() {

        findViewById<SimpleRecyclerView>(R.id.recyclerView).apply {
            setSectionHeader(TransactionHeaderProvider(this@CandidateListActivity))
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            refreshCandidates()
        }
        setTitle(R.string.your_vote)
        findViewById<SimpleRecyclerView>(R.id.recyclerView).setOnLoadMoreListener(object : OnLoadMoreListener {
            // The next page is asked for through loadPage only when no load is running.
            override fun shouldLoadMore(): Boolean = active

            override fun onLoadMore() {
                presenter?.loadPage()
            }
        })
        findViewById<SimpleRecyclerView>(R.id.recyclerView).setAutoLoadMoreThreshold(0)

        refreshCandidates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list)
        showBackButton(true)
        presenter = CandidateListPresenterImpl(this)
        setupViews()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_candidate_list, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription registered through addDisposable.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> finish()
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    override fun showCandidates(items: List<CandidateDetail>, page: Int) {
        if (!active) return
        runOnUiThread {
            findViewById<SimpleRecyclerView>(R.id.recyclerView)?.apply {
                hideLoadMoreView()

                if (page == 1) { // always replace whole list for first page
                    removeAllCells()
                }
                // Only entries whose isCandidate is true become cells, and a null isCandidate
                // throws. Example: a page of 10 entries with 3 marked false adds 7 cells.
                addCells(items.filter { it.isCandidate!! }.map { CandidateListItem(it) })
            }
        }
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun setLoading(loading: Boolean) {
        active = !loading
        // Loading true clears active, so results and load-more wait until loading ends.
        runOnUiThread(RefreshStateRunnable(this, loading))
    }
}
