/*
 * Carries out a token transfer described by a JSON model in the launching activity's intent, then
 * follows the transaction until its receipt status is known. init parses the model and shows it.
 * executeTransaction runs off the main thread: it builds the token info, hands it to the token
 * service and requests the private key, with a callback chosen by the token type. onResult stores
 * the returned hash, shows it and starts a status check. resume starts a timer, and pause or
 * onTransactionComplete cancels it. init must run before executeTransaction and the companion
 * accessors, because transactionViewModel is lateinit.
 */
package com.alrobex.wallet.ui.transactionExecute

import android.app.Activity
import android.os.Handler
import app.token.EthWalletApi
import app.token.ResultCallback
import app.token.TokenService
import app.wallet.secret.WalletSecretInteractor
import app.candidate.model.SendTransactionViewModel
import app.storage.Logger as AppLogger
import app.navigation.TransactionExecuteNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.weldazo.w3jl.entity.W3JLTokenInfo
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import java.util.Timer
import java.util.TimerTask

class TokenPresenter(private var view: TransactionExecuteView) : TransactionStatusView, ResultCallback {
    /**
     * Set in init; reading it earlier, from executeTransaction or getParams, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionViewModel: SendTransactionViewModel
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private val tomoService = TomoBlackRestfulClient()
    /**
     * Neither repository is built until first use; each initializer object receives this
     * presenter.
     */
    private val trc21Repository: TokenService by lazy(TransactionServiceLazy(this))
    private val ethRepository: EthWalletApi by lazy(Trc20ServiceLazy(this))
    private val handler: Handler = Handler()
    /**
     * Empty until onResult stores a hash; checkTransactionStatus returns early while it is empty.
     */
    private var txId = ""

    override fun init() {
        view.setLoading(true)

        // getStringExtra gives null when the key is absent, and the !! below then throws
        // NullPointerException.
        val json = (view.getContext() as Activity).intent.getStringExtra(TransactionExecuteNavigator.getModelKey())

        transactionViewModel = SendTransactionViewModel.fromJson(json!!)
        (view.getContext() as Activity).intent.getBooleanExtra(TransactionExecuteNavigator.getExecuteKey(), false)

        view.showTransaction(transactionViewModel)
    }

    /**
     * Runs from PresenterTask off the main thread. A missing token field makes a !! throw; that is
     * logged and passed to the view on the handler's thread.
     */
    override fun executeTransaction() {
        try {
            val token = transactionViewModel.token

            val info = W3JLTokenInfo().apply {
                // Once tokenAddress passes the !!, token is known to be non-null, so the following
                // fields use plain dot access.
                address = token?.tokenAddress!!
                name = token.name!!
                symbol = token.symbol!!
                decimals = token.decimals!!
            }

            AppLogger.log("TokenPresenter > executeTransaction: $info")

            // The token service gets the info on both branches, not only the TRC21 one.
            trc21Repository.setTokenInfo(info)

            // Only an exact "TRC21" type takes this path; a null token or any other type, e.g.
            // "TRC20", goes to executeTrc20Transaction.
            if (transactionViewModel.token?.type == "TRC21") {
                executeTrc21Transaction()
            } else {
                executeTrc20Transaction()
            }

        } catch (e: Throwable) {
            AppLogger.error("TokenPresenter > executeTransaction: ${e.localizedMessage}")
            // A Throwable that is not an Exception, such as an Error, is wrapped so that
            // showError's Exception parameter accepts it.
            val error = e as? Exception ?: Exception(e)
            handler.post { view.showError(error) }
        }
    }

    override fun pause() {
        // cancel stops further runs and purge drops cancelled tasks from the queue; if resume
        // never ran, the timer is null and this is skipped.
        timer?.let {
            it.cancel()
            it.purge()
        }
    }

    override fun resume() {
        // A new Timer is made on each resume, because a cancelled Timer rejects any new schedule
        // with IllegalStateException.
        timer = Timer()
        timerTask = Trc20PollTimerTask(this)
        // The first run comes after 500 ms and later runs come every 2000 ms, all on the timer's
        // own thread.
        timer!!.schedule(timerTask, 500, 2000)
    }

    fun getView(): TransactionExecuteView {
        return view
    }

    /* SENT FROM REPOSITORY   */

    override fun onResult(txId: String) {
        AppLogger.log("XXXX: created $txId")

        this.txId = txId
        // The hash is shown first, so a status that comes back at once is not covered by it.
        view.showTxHash(txId)
        checkTransactionStatus()
    }

    fun onTransactionComplete(txId: String, status: String) {
        AppLogger.log("XXXX: complete $txId")

        // Only "0x1" counts as success; any other value, e.g. "0x0", shows the warning instead.
        if (status == "0x1") {
            view.showStatus(txId)
        } else {
            view.showWarning(txId)
        }

        // Once an outcome is shown, the timer stops, so no further polls are scheduled.
        timer?.let {
            it.cancel()
            it.purge()
        }
    }

    override fun onError(e: Exception) {
        AppLogger.log("presenter: onTransactionError $e")
        view.showError(e)
    }

    /* PRIVATE USE METHODS */

    private fun executeTrc20Transaction() {
        try {
            view.setLoading(true)
            // This runs inside executeTransaction's try on the background thread; the callback is
            // given this presenter.
            WalletSecretInteractor().getPKey("", Trc20TransferCallback(this))
        } catch (e: Exception) {
            AppLogger.error("TokenPresenter > executeTRC20Transaction: ${e.localizedMessage}")
            view.showError(e)
        }
    }

    private fun executeTrc21Transaction() {
        return executeTrc21Fee()
    }

    private fun executeTrc21Fee() {
        try {
            view.setLoading(true)
            WalletSecretInteractor().getPKey("", TomoTransferCallback(this))
        } catch (e: Throwable) {
            AppLogger.error("TokenPresenter > getTRC21TransactionFee: ${e.localizedMessage}")
            view.showError(e as Exception)
        }
    }

    private fun checkTransactionStatus() {
        AppLogger.log("getTransactionStatus: $txId")

        // Guards against a status request before onResult has supplied a hash.
        if (txId.isEmpty()) {
            return
        }

        // The receipt status goes to Trc20HashConsumer, which skips "0x2" (no receipt yet); errors
        // are only logged by Trc20ErrorConsumer.
        view.addDisposable(ethRepository.getTransactionStatus(txId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Trc20HashConsumer<Any>(this), Trc20ErrorConsumer.instance))
    }

    /** Reached by the Java callbacks, lazies, timer task and consumers of this presenter. */
    companion object {
        @JvmStatic
        fun getParams(presenter: TokenPresenter): SendTransactionViewModel = presenter.transactionViewModel

        @JvmStatic
        fun getTokenService(presenter: TokenPresenter): TokenService = presenter.trc21Repository

        @JvmStatic
        fun getHandler(presenter: TokenPresenter): Handler = presenter.handler

        @JvmStatic
        fun getTxId(presenter: TokenPresenter): String = presenter.txId

        @JvmStatic
        fun pollTransactionStatus(presenter: TokenPresenter) = presenter.checkTransactionStatus()
    }

}
