/*
 * Shows the active wallet's tokens as recycler cells and routes menu, refresh and cell actions.
 * onCreate inflates the layout, creates a TokenListPresenterImpl with this activity as its view,
 * calls init, and then titles the screen with the presenter's wallet name. The presenter calls
 * back into showLoading, showContent, updateToken and showError. Subscriptions passed to
 * showLoading are gathered and cleared in onDestroy. handleAddressResult is a static way into
 * toggleCell, which shows a dialog for read-only wallets and opens the send screen for all others.
 */
package com.alrobex.wallet.ui.tokenList

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.candidate.model.SendTransactionViewModel
import app.candidate.model.TokenItem
import app.home.adapter.HomeTokenCell
import app.navigation.AddTokenRouter
import app.navigation.SendTokenNavigator
import app.storage.Logger
import app.storage.Toaster
import com.jaychang.srv.SimpleRecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.wallet.WalletType
import kotlinx.android.synthetic.main.activity_transaction_list.*

class TokenListActivity : BaseActivity(), TokenListView {

    // Stays null until onCreate assigns it, so calls made before then go through safe-call checks.
    var presenter: TokenListCallback? = null
    // Gathers the loading subscriptions that the presenter hands over, so that onDestroy can
    // dispose of them together.
    private val disposables = CompositeDisposable()

    override fun getContext(): Context {
        return this
    }

    override fun showLoading(disposable: Disposable) {
        disposables.add(disposable)
        setLoading(true)
    }

    override fun showContent(content: List<TokenItem>) {
        setLoading(false)

        // Cells are appended, and each listener keeps its item's index in content, so the first
        // item passed in gets index 0.
        content.forEachIndexed { index, tokenItem ->
            val cell = HomeTokenCell(true, false, tokenItem, TokenItemListener(index, this))
            (recyclerView as SimpleRecyclerView).addCell(cell)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list)
        setup()
        // Created after setContentView and setup because the presenter's constructor and init read
        // view.getContext() and start loading right away.
        presenter = TokenListPresenterImpl(this)
        presenter?.init()
        (swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener(RefreshListener(this))
        // getAddress gives the wallet name, or a fallback string when there is none, and the title
        // resource formats it.
        title = String.format(getString(R.string.wallet_asset), presenter?.getAddress())
    }

    override fun onDestroy() {
        // Disposing of pending subscriptions first keeps their callbacks from reaching views that
        // are being torn down.
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_token_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.action_add_new -> {
                AddTokenRouter.open(this)
            }
        }
        // Returns true for every item, including ones not matched above, so the selection counts
        // as handled here.
        return true
    }

    override fun showError(t: Throwable) {
        Toaster.show(t.localizedMessage)
    }

    override fun setLoading(show: Boolean) {
        // Posting puts the state change on the recycler's message queue, behind any work already
        // queued on the UI thread.
        recyclerView.post(RecyclerStateUpdater(this, show))
    }

    override fun updateToken(position: Int, item: TokenItem) {
        try{
            Logger.debug("TokenListActivity > onCellUpdate > 91: ${recyclerView.itemCount}")
            // Positions past the end are skipped. With 3 cells, positions 0 to 2 update and
            // position 3 is ignored.
            if (position < recyclerView.itemCount) {
                Logger.debug("TokenListActivity > onCellUpdate > 92: $item")
                (recyclerView as SimpleRecyclerView).updateCell(position, item)
            }
        } catch (e : Throwable){
            Logger.error("TokenListActivity > onCellUpdate: ${e.localizedMessage}")
        }
    }

    /**
     * Send amount to specific token
     */
    private fun toggleCell(item: TokenItem?, position: Int) {
        try {
            // Does nothing while no presenter exists.
            val presenter = presenter ?: return
            // getWallet throws if there is no active wallet. The catch below then logs the
            // exception, and no dialog or navigation follows.
            if (presenter.getWallet()!!.createFrom == WalletType.WalletTypeConstants.readOnlyType()) {
                val dialog = MaterialDialog(this)
                dialog.title(R.string.read_only_wallet)
                dialog.message(R.string.read_only_wallet_2, null, null)
                dialog.positiveButton(R.string.close, null, DismissDialogAction.instance)
                dialog.cancelOnTouchOutside(true)
                dialog.show()
            } else {
                val show = SendTransactionViewModel()
                // A null item leaves the token null on the view model.
                show.token = item?.toToken()
                SendTokenNavigator.open(this, show, position)
            }
        } catch (e: Exception) {
            Logger.error("TokenListActivity > toggleCell: ${e.localizedMessage}")
        }
    }

    companion object {
        /**
         * JvmStatic makes this callable as a plain static method from Java.
         */
        @JvmStatic
        fun handleAddressResult(activity: TokenListActivity, item: TokenItem?, position: Int) = activity.toggleCell(item, position)
    }
}
