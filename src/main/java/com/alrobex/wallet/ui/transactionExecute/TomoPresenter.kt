/*
 * Sends the transaction for any model whose token has no valid contract address, then follows its
 * status. init parses the JSON model from the intent and builds the wallet API with a
 * ClientBuilder, which takes the context and the configured network provider. executeTransaction
 * goes on only when the intent's execute flag is true; it then requests the private key with a
 * callback that is given this presenter. onResult stores the hash, shows it and checks the status.
 * The timer started in resume runs TomoPollTimerTask until pause or onTransactionComplete cancels
 * it. The companion exposes private state to the Java helper classes and hex-encodes message data.
 */
package com.alrobex.wallet.ui.transactionExecute

import android.app.Activity
import android.os.Handler
import app.token.EthWalletApi
import app.token.ClientBuilder
import app.token.ResultCallback
import app.environment.NetworkConfig
import app.wallet.secret.WalletSecretInteractor
import app.candidate.model.SendTransactionViewModel
import app.storage.Logger as AppLogger
import app.navigation.TransactionExecuteNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.web3j.utils.Numeric
import java.util.Timer
import java.util.TimerTask

class TomoPresenter(private var view: TransactionExecuteView) : TransactionStatusView, ResultCallback {

    private lateinit var transactionViewModel: SendTransactionViewModel
    /**
     * Built in init; getWalletApi and checkTransactionStatus throw if either is called before
     * init.
     */
    private lateinit var ethRepository: EthWalletApi

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private val handler: Handler = Handler()

    /**
     * Empty until onResult; checkTransactionStatus sends no request while it is empty.
     */
    private var txId: String = ""

    override fun init() {
        view.setLoading(true)
        val json = (view.getContext() as Activity).intent.getStringExtra(TransactionExecuteNavigator.getModelKey())
        transactionViewModel = SendTransactionViewModel.fromJson(json!!)
        // The token may be null here; the log line then prints "null" as the chain.
        val token = transactionViewModel.token

        AppLogger.log("TomoPresenter > ethRepository: ${token?.chain}")

        val builder = ClientBuilder().apply {
            setContext(view.getContext())
            setNetworkProvider(NetworkConfig.getProvider())
        }

        ethRepository = builder.buildWalletManager()

        view.showTransaction(transactionViewModel)
    }

    override fun executeTransaction() {
        try {
            view.setLoading(true)
            // The flag defaults to false, so an intent without it leaves the loading state on and
            // sends nothing.
            if (!(view.getContext() as Activity).intent.getBooleanExtra(TransactionExecuteNavigator.getExecuteKey(), false)) {
                return
            }

            WalletSecretInteractor().getPKey(
                "", TomoExecuteCallback(this)
            )
        } catch (e: Exception) {
            // Exceptions here are only logged; the view is not told.
            AppLogger.log("TomoPresenter > executeTransaction: ${e.localizedMessage}")
        }
    }

    override fun pause() {
        timer?.let {
            it.cancel()
            it.purge()
        }
    }

    fun getView(): TransactionExecuteView {
        return view
    }

    override fun resume() {
        // A new Timer is made each time, because a cancelled Timer cannot take new schedules.
        timer = Timer()
        timerTask = TomoPollTimerTask(this)
        // Runs first after 500 ms, then every 2000 ms on the timer's thread.
        timer!!.schedule(timerTask, 500, 2000)
    }

    fun onTransactionComplete(txId: String, status: String) {
        AppLogger.log("XXXX: complete $txId")
        // Only "0x1" is treated as success; every other status shows the warning.
        if (status == "0x1") {
            view.showStatus(txId)
        } else {
            view.showWarning(txId)
        }

        // Cancelling here stops the polling once the outcome has been shown.
        timer?.let {
            it.cancel()
            it.purge()
        }
    }

    override fun onResult(txId: String) {
        AppLogger.log("XXXX: created $txId")
        this.txId = txId
        // The hash is shown first, so a status that comes back at once is not covered by it.
        view.showTxHash(txId)
        checkTransactionStatus()
    }

    override fun onError(e: Exception) {
        AppLogger.log("XXXX: error ${e.localizedMessage}")
        view.showError(e)
    }

    /* PRIVATE USE METHODS */

    private fun checkTransactionStatus() {
        AppLogger.log("getTransactionStatus: $txId")

        // A status request is sent only after onResult has set the hash.
        if (txId.isEmpty()) {
            return
        }

        // The receipt status goes to TomoHashConsumer, which skips "0x2" (no receipt yet); errors
        // are only logged by TomoErrorConsumer.
        view.addDisposable(ethRepository.getTransactionStatus(txId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TomoHashConsumer<Any>(this), TomoErrorConsumer.instance))
    }

    private fun normalize(address: String?): String? {
        return address
    }

    /** Reached by the Java callbacks, timer task and consumers of this presenter. */
    companion object {
        @JvmStatic
        fun getParams(presenter: TomoPresenter): SendTransactionViewModel = presenter.transactionViewModel

        @JvmStatic
        fun getWalletApi(presenter: TomoPresenter): EthWalletApi = presenter.ethRepository

        @JvmStatic
        fun getHandler(presenter: TomoPresenter): Handler = presenter.handler

        @JvmStatic
        fun getTxId(presenter: TomoPresenter): String = presenter.txId

        @JvmStatic
        fun pollTransactionStatus(presenter: TomoPresenter) = presenter.checkTransactionStatus()

        /** The message as the transaction's input data, hex encoded; none when it is empty. */
        @JvmStatic
        fun encodeData(presenter: TomoPresenter, message: String?): String? =
            if (message.isNullOrEmpty()) null else Numeric.toHexString(message.toByteArray(Charsets.UTF_8))
    }
}
