/*
 * Drives the wallet home screen, a RecyclerView whose first cells sit at fixed positions (network
 * header, token list, wallet tokens, reward notice, withdrawals, transactions, dApps) followed by
 * a rebuilt bookmark section. A HomePresenterImpl created in onCreate pushes data back through the
 * HomeMvpView methods, and each one writes into its cell only when the list is long enough and the
 * cell at that position has the expected class. Listeners and runnables are built with this
 * activity and reach its private state through the companion's static accessors. RxJava
 * subscriptions handed over by the presenter are collected and disposed together in onDestroy.
 */
package com.alrobex.wallet.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import app.candidate.model.HomeRewardItem
import app.candidate.model.SendTransactionViewModel
import app.candidate.model.TokenItem
import app.candidate.model.WithdrawData2
import app.home.adapter.DAppListCell
import app.home.adapter.HomeAssetsListCell
import app.home.adapter.HomeAssetsListCell2
import app.home.adapter.HomeDAppsCell
import app.home.adapter.HomeHeaderCell
import app.home.adapter.HomeLabelCell
import app.home.adapter.HomeRewardCell
import app.home.adapter.HomeTransactionItem
import app.home.adapter.WithdrawDataListCell
import app.navigation.AddressDetailRouter
import app.navigation.AppSettingRouter
import app.navigation.CandidateListRouter
import app.navigation.DAppBrowserRouter
import app.navigation.SendTokenNavigator
import app.storage.AppConstants
import app.storage.Logger
import app.storage.TouchListener
import app.analytics.AnalyticsEvents
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.view.View
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType
import kotlinx.android.synthetic.main.activity_token_detail_2.*

/**
 * Home screen: shows the wallet's tokens, transactions, rewards and dApps.
 */
class HomeActivity: BaseActivity(), HomeMvpView {

    // Assigned in onCreate; the handlers below check for null or use !! inside try blocks.
    private var presenter: HomeView? = null

    // Filled by trackSubscription and disposed once in onDestroy, so subscriptions end with the
    // activity.
    private val disposables = CompositeDisposable()

    // Last non-null header given to showHeader, read from outside through getNetwork.
    private var network: HomeHeaderCell.HomeHeaderCellViewModel? = null

    var callback: TransactionDetailDialog? = null

    // The item type constants double as the fixed adapter positions of the home cells, e.g.
    // tokenListType 1 means the second cell, so an update needs at least 2 cells.
    companion object {
        val trc21Type: Int
            get() = ITEM_TYPE_TRC21

        val transactionsType: Int
            get() = ITEM_TYPE_TRANSACTIONS

        val tokenListType: Int
            get() = ITEM_TYPE_TOKEN_LIST

        val dappsType: Int
            get() = ITEM_TYPE_DAPPS

        private val ITEM_TYPE_NETWORK = 0
        private val ITEM_TYPE_TOKEN_LIST = 1
        private val ITEM_TYPE_TRC21 = 2
        private val ITEM_TYPE_NOTICE = 3
        private val ITEM_TYPE_TRANSACTIONS = 4
        private val ITEM_TYPE_HEADER = 5
        private val ITEM_TYPE_DAPPS = 6
        private val ITEM_TYPE_APPLICATIONS = 7
        val networkType: Int
            get() = ITEM_TYPE_NETWORK

        val noticeType: Int
            get() = ITEM_TYPE_NOTICE

        val headerType: Int
            get() = ITEM_TYPE_HEADER

        /**
         * Returns ITEM_TYPE_NETWORK, so the header position is 0.
         */
        @JvmStatic
        val headerPosition: Int
            get() = ITEM_TYPE_NETWORK

        /**
         * These static bridges let listener and runnable classes built with this activity reach
         * its private members.
         */
        @JvmStatic
        fun getPresenter(activity: HomeActivity) = activity.presenter

        @JvmStatic
        fun getNetwork(activity: HomeActivity) = activity.network

        @JvmStatic
        fun onApplicationSelected(activity: HomeActivity, item: ApplicationItem) = activity.routeApplication(item)

        @JvmStatic
        fun onSendClicked(activity: HomeActivity, token: TokenItem?, position: Int) = activity.startSendFlow(token, position)

        @JvmStatic
        fun onShowNetworkChooser(activity: HomeActivity) = activity.showNetworkChooser()

        @JvmStatic
        fun onShowWalletQr(activity: HomeActivity) = activity.showWalletQr()
    }

    /**
     * ***************
     * UI Actions
     * ***************
     * All UI interactions.
     */


    private fun showWalletQr() {
        // A null presenter throws at !! and is caught and logged here, so the tap does nothing.
        try {
            AddressDetailRouter.openAddressDetail(this, presenter!!.wallet.address)
        } catch (e: java.lang.Exception) {
            Logger.logException(e)
        }

    }

    // Returns Any because the try yields postDelayed's Boolean and the catch yields Unit.
    private fun scheduleScrollReset(): Any {
        return try {
            // post runs LoadDataRunnable after the pending layout pass; the Handler then runs
            // InitRunnable about 1000 ms later on the calling thread's looper.
            recyclerView.post(LoadDataRunnable(this))
            Handler().postDelayed(InitRunnable(this), 1000)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    private fun showNetworkChooser() {
        val networks = listOf<String>("AlroBex", "Ethereum")
        val dialog = MaterialDialog(this)
        dialog.cancelable(true)
        dialog.title(null, getString(R.string.choose_network))
        dialog.listItems(
            items = networks,
            selection = NetworkSelectFunction(this, networks)
        )
        dialog.show()
    }

    /*
     * ***************
     * Lifecycle Hooks
     * ***************
     * Activity Lifecycle Functions will be implemented here
     */


    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any synthetic view reference below, which resolves against this layout.
        setContentView(R.layout.activity_token_detail_2)

        setSupportActionBar(toolbar)
        // The up button is repurposed: onOptionsItemSelected opens settings, and setRefreshing
        // swaps its icon.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val token = TokenWithBalance.getCurrentToken(this)
        Picasso.get().load(token.icon).into(imgNetworkLogo)
        txtNetworkName2.text = token.name


        btnHeaderScan.setOnTouchListener(
            TouchListener(TrackedActivityClickListener(this))
        )

        btnSwitchNetwork.setOnTouchListener(
            TouchListener(ActivityActionClickListener(this))
        )

        recyclerView.addOnScrollListener(ScanButtonScrollListener(this))
        scanBtn.setOnClickListener(LaunchActivityClickListener(this))


        // Created after the listeners are attached and before scheduleScrollReset, so the posted
        // runnables find a presenter set.
        presenter = HomePresenterImpl(this)
        swipeRefreshLayout.setOnRefreshListener(HomeRefreshListener(this))

        scheduleScrollReset()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other menu item falls through; false is returned in every case, so the event is not
        // marked consumed.
        if (item.itemId == android.R.id.home) {
            AppSettingRouter.openSettings(this)
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to the presenter as showProgress and resume.
        presenter?.showProgress()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    /*
     * *****************
     * View implementation
     * *****************
     * Will receive all data, transfer to UI.
     * All element in recycler view will be handled in adapter
     */


    override fun getContext(): Context = this@HomeActivity


    // Called by the presenter for each subscription it starts.
    override fun trackSubscription(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * This will filter view types in RecyclerView, to find correct view with
     * found type to display data in correct view.
     *
     * @param model RawTransactionResponse.
     */
    override fun showTransactions(model: List<RawTransactionResponse>) {
        try {
            // An empty list leaves the current transaction cell unchanged.
            if (model.isEmpty()) {
                return
            }
            val itemCount = this.recyclerView.getItemCount()
            // Transactions go to position 5 (headerType), and only when that cell is a
            // HomeTransactionItem.
            if (itemCount > headerType &&
                this.recyclerView.getCell(headerType) is HomeTransactionItem
            ) {
                this.recyclerView.updateCell(headerType, model)
            }
        } catch (e: Throwable) {
            Logger.error("HomeActivity > displayTransactions: " + e.localizedMessage)
        }

    }

    /**
     * This will filter view types in RecyclerView, to find correct view with
     * found type to display data in correct view.
     *
     * @param data containing token list.
     */
    override fun showTokenBalances(data: Pair<TomoWallet, List<TokenItem>>) {
        // Builds one "name - symbol - balance" line per token purely for the debug log.
        var tokenText = ""
        for (token in data.second) {
            tokenText += "\n" + token.name + " - " + token.symbol + " - " + token.balance
        }
        Logger.debug("HomeActivity > displayTokenList > 373: $tokenText")
        Logger.debug("HomeActivity > displayTokenList > 373: ================\n\n")

        // Checked after logging, so an empty list is still logged but never clears the cell.
        if (data.second.isEmpty()) {
            return
        }
        val itemCount = this.recyclerView.getItemCount()
        // Position 1 must hold a HomeAssetsListCell2; with fewer than 2 cells nothing happens.
        if (itemCount > tokenListType &&
            this.recyclerView.getCell(tokenListType) is HomeAssetsListCell2
        ) {
            this.recyclerView.updateCell(tokenListType, data)
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        try {
            // Picks between the two up-indicator drawables to show refresh state; failures are
            // only logged.
            supportActionBar!!.setHomeAsUpIndicator(
                if (refreshing) R.drawable.ic_group_1085 else R.drawable.ic_group_1085_2
            )
        } catch (e: Throwable) {
            Logger.error("HomeActivity > updateMenuIcon: " + e.localizedMessage)
        }
    }

    override fun onRefreshComplete() {
        presenter?.hideProgress()
    }

    override fun setRewardVisible(visible: Boolean) {
        // findViewHolderForAdapterPosition returns null when position 3 is not laid out, and the
        // safe calls then skip the change.
        recyclerView.findViewHolderForAdapterPosition(noticeType)?.itemView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setRefreshing2(refreshing: Boolean) {
        // Posting to the RecyclerView runs SetRefreshingRunnable on the UI thread after pending
        // layout, whatever thread calls this.
        this.recyclerView.post(
            SetRefreshingRunnable(
                this,
                refreshing
            )
        )
    }

    override fun showHeader(header: HomeHeaderCell.HomeHeaderCellViewModel?) {
        try {
            // Stored even when no header cell is present to update. A null header keeps the
            // previous one, so the stored network and the cell stay in step.
            if (header != null) {
                network = header
            }

            // A null presenter sets the text to null.
            txtNetworkName.text = presenter?.networkName

            // Requires at least one cell and a HomeHeaderCell at position 0.
            if (header != null &&
                this.recyclerView.getItemCount() > 0 &&
                this.recyclerView.getCell(networkType) is HomeHeaderCell
            ) {
                // Only a non-null header reaches the cell; a null one leaves it and network as
                // they were.
                this.recyclerView.updateCell(networkType, header)
            }
        } catch (e: Throwable) {
        }

    }

    /**
     * This will filter view types in RecyclerView, to find correct view with
     * found type to display data in correct view.
     *
     * @param data containing trc21 token list.
     */
    override fun showWalletTokens(data: Pair<TomoWallet, List<TokenItem>>) {
        Logger.debug("HomeActivity > displayTRC21TokenList > 388: " + data.second.size)
        for (token in data.second) {
            Logger.debug("HomeActivity > displayTRC21TokenList: " + token.address)
        }
        val itemCount = this.recyclerView.getItemCount()
        // Unlike the token balance path there is no empty check, so an empty list is still passed
        // to the cell at position 2.
        if (itemCount > trc21Type &&
            this.recyclerView.getCell(trc21Type) is HomeAssetsListCell
        ) {
            this.recyclerView.updateCell(trc21Type, data)
        }
    }

    override fun showApplicationList(data: List<ApplicationItem>) {
        // An empty list keeps the existing bookmark section.
        if (data.isEmpty()) {
            return
        }

        // With 7 fixed cells (positions 0 to 6), cells from index 7 to the end are removed before
        // the label and bookmarks are re-added.
        if (recyclerView.getItemCount() >= ITEM_TYPE_APPLICATIONS) {
            // Rebuild the bookmark section that follows the fixed cells
            recyclerView.removeCells(ITEM_TYPE_APPLICATIONS, recyclerView.getItemCount() - 1)

            // Label cell has no click listener; every bookmark then gets its own DAppListCell,
            // e.g. 3 items give 7 + 1 + 3 = 11 cells.
            recyclerView.addCell(HomeLabelCell(Triple(getString(R.string.bookmark), "", false), null))

            for (application in data) {
                recyclerView.addCell(DAppListCell(application, ApplicationItemClickListener(this)))
            }
        }
    }

    /**
     * This will filter view types in RecyclerView, to find correct view with
     * found type to display data in correct view.
     *
     * @param data containing withdrawal request.
     */
    override fun showWithdrawals(data: WithdrawData2) {
        // Only a non-empty withdrawal list reaches the cell at position 4, and only when it is a
        // WithdrawDataListCell.
        if (data.items.size > 0) {
            val itemCount = this.recyclerView.getItemCount()

            if (itemCount > transactionsType &&
                this.recyclerView.getCell(transactionsType) is WithdrawDataListCell
            ) {
                this.recyclerView.updateCell(transactionsType, data)
            }
        }
    }


    // Handle clicks on bookmarks:
    private fun routeApplication(item: ApplicationItem) {
        // Without a presenter no route is taken.
        if (presenter == null) {
            return
        }
        when (item.type) {
            "dapp_browser" -> {
                // getAmplitude may be null, in which case logging is skipped but navigation still
                // happens.
                AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getOpenDappBrowser())
                // The passed item is changed in place to type "full" with the configured dApp URL,
                // so the caller's object keeps these values.
                item.type = "full"
                item.url = AppConstants.dappUrl
                DAppBrowserRouter().openDAppBrowser(this, item)
                return
            }
            "tomo_master" -> {
                AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getViewTomoMaster())
                // Opens the candidate list with true instead of the browser.
                CandidateListRouter().openCandidateList(this, true)
                return
            }
            else -> {
                // Any other type opens the browser with the item unchanged.
                DAppBrowserRouter().openDAppBrowser(this, item)
                return
            }
        }
    }

    /**
     * This will filter view types in RecyclerView, to find correct view with
     * found type to display data in correct view.
     *
     * @param data containing dAppsList.
     */
    override fun showApplications(data: List<ApplicationItem>) {


        val n = data.size
        val itemCount = this.recyclerView.getItemCount()
        // Logs the list size, cell count and the cell at position 6 before the guarded update.
        Logger.debug("HomeActivity > displayDapps > 409: $n $itemCount ${this.recyclerView.getCell(
            dappsType
        )}")
        // Updates position 6 only for a non-empty list and a HomeDAppsCell there.
        if (data.size > 0 && itemCount > dappsType &&
            this.recyclerView.getCell(dappsType) is HomeDAppsCell
        ) {
            this.recyclerView.updateCell(dappsType, data)
        }
    }

    override fun showReward(data: HomeRewardItem) {
        // When isDisplayCell is false the notice cell is not touched; hiding it is done separately
        // through setRewardVisible.
        if (data.isDisplayCell) {
            val itemCount = this.recyclerView.getItemCount()
            if (itemCount > noticeType &&
                this.recyclerView.getCell(noticeType) is HomeRewardCell
            ) {
                this.recyclerView.updateCell(noticeType, data)
            }
        }
    }

    override fun showError(e: Exception) {
    }


    private fun startSendFlow(token: TokenItem?, position: Int) {
        try {
            if (presenter == null) {
                return;
            }

            // Read-only wallets get a dismissable dialog and never reach the send screen.
            val browseOnly = presenter!!.wallet.createFrom == WalletType.readOnly
            if (browseOnly) {
                val dialog = MaterialDialog(this)
                dialog.title(R.string.read_only_wallet, null)
                dialog.message(R.string.read_only_wallet_2, null, null)
                // DismissDialogAction.INSTANCE closes the dialog when Close is tapped.
                dialog.positiveButton(R.string.close, null, DismissDialogAction.INSTANCE)
                dialog.cancelOnTouchOutside(true)
                dialog.show()

                return
            }


            val sendToken = SendTransactionViewModel()
            // A null token leaves the view model's token null; position is forwarded to the send
            // screen as given.
            sendToken.token = token?.tokenWithBalance()
            Logger.debug("HomeActivity > onSendBtnClicked: $token")
            SendTokenNavigator.openSend(this, sendToken, position)
        } catch (e: Exception) {
        }

    }

}
