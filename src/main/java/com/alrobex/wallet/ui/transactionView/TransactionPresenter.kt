/*
 * Shows the details of one transaction. The hash comes either from a notification payload under
 * the "transaction" extra, which takes precedence, or from the router argument. The raw details
 * are fetched from the REST client off the main thread. Time, hash (with an explorer link) and an
 * optional network row are then inserted ahead of the server's rows before the view gets the
 * result. When the intent names an address other than the active wallet, loadTransaction shows a
 * switch dialog instead of calling init, passing this presenter to that dialog.
 */
package com.alrobex.wallet.ui.transactionView

import app.environment.ExplorerLinks
import app.navigation.TransactionRouter
import app.storage.AppSettings
import app.storage.DateUtils
import app.storage.Toaster
import app.wallet.secret.AccountQuery
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.transaction.FcmTransaction
import com.alrobex.wallet.model.pojo.transaction.RawTransactionDetailItem
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import com.alrobex.wallet.model.pojo.transaction.Transaction
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

class TransactionPresenter(

        var view: TransactionDetailView

): TransactionViewContract {

    private val transactionStore: AccountQuery = AccountQuery()
    private val restApi = TomoBlackRestfulClient()

    /**
     * Properties
     */
    override fun isLoaded(): Boolean =
        try {
            (view as BaseActivity).intent.extras!!.getBoolean("backToRoot", true)
        } catch (e: Exception) {
            // If there are no extras, the `!!` throws and lands here, so the result is true, the
            // same as when the "backToRoot" key is simply absent.
            true
        }


    /**
     * Functions
     */
    override fun loadTransaction() {

        // A missing "address" extra becomes an empty string, which skips the account-switch check
        // below.
        val address = (view as BaseActivity).intent.extras!!.get("address")?.toString() ?: ""

        // The comparison ignores case, so addresses that differ only in letter case count as the
        // active wallet and load directly.
        if (address.isNotEmpty() && !address.equals(AppSettings.getInstance(view.getContext()).activeWallet, true)) {
            val dialog = AccountSwitchDialog.create(address, TransactionAddressDialog(this))

            // The dialog cannot be dismissed without a choice, so the screen never loads
            // transaction data for a wallet that is not active.
            dialog.isCancelable = false
            dialog.show((view as BaseActivity).supportFragmentManager, "switch_account")
            // Returning here leaves init to the dialog handler, which holds this presenter.
            return
        }

        init()
    }


    override fun init() {

        val fcmTransactionJson = (view as BaseActivity).intent.extras!!.get("transaction")?.toString()

        // A non-empty notification payload wins, and the early return below keeps the router
        // argument from being read at all.
        if (!fcmTransactionJson.isNullOrEmpty()) {
            val fcmTransaction = Gson().fromJson(fcmTransactionJson, FcmTransaction::class.java)

            // Work runs on the IO scheduler and results come back on the main thread, so every
            // view call in the chain runs on the UI thread.
            restApi.getRawTransactionDetail(fcmTransaction.getHash())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        view.setLoading(true)
                    }
                    .doOnNext { response ->

                        view.setLoading(false)

                        addTransactionDetails(fcmTransaction.getHash(), response)
                    }
                    .onErrorReturn { e ->
                        view.setLoading(false)
                        handleError(e)
                        // onErrorReturn sits after doOnNext, so this empty response goes only to
                        // subscribe() and the view never receives content on failure.
                        RawTransactionResponse()
                    }
                    .subscribe()

            return
        }

        val transactionStr = (view as BaseActivity).intent.getStringExtra(TransactionRouter.ARGS_TRANSACTION)
        val item = Transaction.parse(transactionStr)

        // The `!!` throws synchronously if the parsed transaction has no hash, before any request
        // is made.
        restApi.getRawTransactionDetail(item.hash!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.setLoading(true)
                }
                .doOnNext { response ->

                    view.setLoading(false)

                    addTransactionDetails(item.hash!!, response)
                }
                .onErrorReturn { e ->
                    view.setLoading(false)
                    handleError(e)
                    RawTransactionResponse()
                }
                .subscribe()
    }


    fun addTransactionDetails(txHash: String, response: RawTransactionResponse) {

        // Rows go in at fixed indices 0, 1 and 2, so the final order is time, hash, optional
        // network, then the server's own details.
        var item = RawTransactionDetailItem()
        var s = ""

        // Time
        s = this.view.getContext().getString(R.string.transaction_time)
        item.label = s
        item.value = DateUtils.formatTimeAndDate(response.timestamp)

        response.details.add(0, item)


        // Hash
        item = RawTransactionDetailItem()
        s = this.view.getContext().getString(R.string.transaction_hash)
        // capitalize() upper-cases only the first character, for example "hash" becomes "Hash".
        item.label = s.capitalize()
        item.value = txHash
        // The explorer's transaction page for the hash.
        s = ExplorerLinks.buildTxUrl(txHash)
        item.linkTo = s
        s = this.view.getContext().getString(R.string.view_on_scan)
        item.linkLabel = s
        item.copyLabel = true

        response.details.add(1, item)



        // Network
        val network = (view as BaseActivity).intent.extras!!.get("network")?.toString()

        // The network row is added only for a non-empty extra, so without it the server's first
        // row directly follows the hash.
        if (!network.isNullOrEmpty()) {
            item = RawTransactionDetailItem()
            s = this.view.getContext().getString(R.string.network)
            item.label = s.capitalize()
            item.value = network.capitalize()

            response.details.add(2, item)
        }

        // The view receives the same response object that the added rows were inserted into.
        this.view.showContent(response)
    }


    /**
     * Only an unknown-host failure produces a toast; any other error just ends loading through the
     * caller's setLoading(false).
     */
    fun handleError(e: Throwable) {
        if (e is UnknownHostException) {
            view.setLoading(false)
            Toaster.show(R.string.no_internet)
        }
    }
}
