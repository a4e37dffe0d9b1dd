/*
 * Reads the withdrawal, passed as JSON in the hosting activity's intent, and shows it, then tracks
 * the submitted transaction. init must run first. onTxIdReceived stores the transaction id and
 * starts a Timer whose PostDelayTimerTask fires every 5 seconds. hideLoading stops that timer, and
 * checkTransactionStatus queries the status for the stored id and passes it to WithdrawTxConsumer.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw

import android.os.Handler
import app.analytics.AnalyticsEvents
import app.environment.NetworkConfig
import app.navigation.WithdrawRouter
import app.storage.Logger
import app.token.ClientBuilder
import app.token.EthWalletApi
import com.google.gson.Gson
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class WithdrawPresenter(view: WithdrawScreenView) : WithdrawTxView {

    var view: WithdrawScreenView = view
        private set

    private val repository: EthWalletApi = ClientBuilder().apply {
        setContext(view.getContext())
        setNetworkProvider(NetworkConfig.getProvider())
    }.buildWalletManager()
    private var withdrawData: WithdrawData? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    val handler: Handler = Handler()
    var txId: String? = null

    /**
     * Returns without a query when the stored id is empty. The subscription is handed to
     * DisposableConsumer.
     */
    fun checkTransactionStatus() {
        Logger.debug("getTransactionStatus: $txId")
        if (txId!!.isEmpty()) return
        repository.getTransactionStatus(txId!!)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ThrowableLogConsumer.INSTANCE)
                .doOnSuccess(WithdrawTxConsumer<Any>(this))
                .doOnSubscribe(DisposableConsumer<Any>(this))
                .subscribe({ }, { })

    }


    /**
     * The view must be a BaseActivity. Gson returns null for a missing extra, and in that case
     * showContent is skipped.
     */
    override fun init() {
        val data = Gson().fromJson((view as BaseActivity).intent.getStringExtra(WithdrawRouter.modelKey), WithdrawData::class.java)
        withdrawData = data
        data?.let {
            view.showContent(it)
        }
    }

    /**
     * Cancels any earlier timer, so only one poll loop runs. The first tick comes after 100 ms and
     * then every 5000 ms, for example at 0.1 s, 5.1 s and 10.1 s.
     */
    fun startPolling() {
        if (txId == null)
            return
        timer?.cancel()
        timer = Timer()
        timerTask = PostDelayTimerTask(this)
        timer?.schedule(timerTask, 100, 5000)
    }

    /**
     * Cancelling and then purging the timer stops future ticks and drops any cancelled tasks still
     * queued.
     */
    override fun hideLoading() {
        timer?.cancel()
        timer?.purge()
    }

    /**
     * Logs the creation event before polling starts, so the event is sent even if no status is
     * ever received.
     */
    @Throws(JSONException::class)
    override fun onTxIdReceived(txId: String) {
        this.txId = txId
        val obj = JSONObject()
        obj.put("type", "Confirmed")
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxCreate(), obj)
        startPolling()
    }
}
