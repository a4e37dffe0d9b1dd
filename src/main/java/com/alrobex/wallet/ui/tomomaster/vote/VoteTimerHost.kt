/*
 * Loads a vote candidate passed as JSON in the activity's intent, and polls the status of a
 * submitted transaction on a timer. showMessage stores the transaction id and starts a Timer that
 * runs PollTimerTask after 100 ms and then every 5 s; showLoading cancels it.
 * checkTransactionStatus queries the wallet API and routes the result to consumer objects that are
 * given this host.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import android.os.Handler
import app.environment.NetworkConfig
import app.navigation.VoteMasterNodeRouter
import app.storage.Logger
import com.google.gson.Gson
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import java.util.Timer
import java.util.TimerTask
import app.token.ClientBuilder
import app.token.EthWalletApi

class VoteTimerHost : VoteMasterView {

    private var view : VoteContractView
    private val txService: EthWalletApi

    constructor(view: VoteContractView) : super() {
        this.view = view
        val builder = ClientBuilder()
        builder.setContext(view.getContext())
        builder.setNetworkProvider(NetworkConfig.getProvider())
        txService = builder.buildWalletManager()
    }

    private var candidateDetail: CandidateDetail? = null
    var txId: String? = null
    private var pollTimer: Timer? = null
    private var pollTask: TimerTask? = null

    override fun init() {
        // The view must be a BaseActivity, or this cast throws. A missing extra makes Gson return
        // null, and showContent is then not called.
        candidateDetail = Gson().fromJson(
                ((view as BaseActivity)).intent.getStringExtra(VoteMasterNodeRouter.modelKey),
                CandidateDetail::class.java)
        candidateDetail?.let {
            view.showContent(it)
        }
    }

    override fun showMessage(txId: String) {
        this.txId = txId
        startPolling()
    }

    fun startPolling() {
        txId?: return
        // Any earlier timer is cancelled so that only one poll loop runs; a cancelled Timer cannot
        // be rescheduled, so a new one is created.
        pollTimer?.cancel()
        pollTimer = Timer()
        pollTask = PollTimerTask(this)
        // first run after 100 ms, then every 5 s
        pollTimer?.schedule(pollTask, 100, 5000)
    }

    /**
     * Stops polling: cancel ends the timer, and purge drops its cancelled tasks.
     */
    override fun showLoading() {
        pollTimer?.let {
            it.cancel()
            it.purge()
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs this host, so construction must
     * happen on a thread that has a Looper.
     */
    val handler: Handler = Handler()
    fun checkTransactionStatus() {
        Logger.info("getTransactionStatus: $txId")
        if (txId?.isEmpty()!!) {
            return
        }
        // Errors are logged and then replaced by EmptyStringMapper's value, so VoteSubmitConsumer
        // still receives a result instead of the chain failing.
        txService.getTransactionStatus(txId!!)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError(ErrorLogger.INSTANCE)
            .onErrorReturn(EmptyStringMapper.INSTANCE)
            .doOnSuccess(VoteSubmitConsumer<Any>(this))
            .doOnSubscribe(VoteDetailConsumer<Any>(this))
            .subscribe()
    }

    override fun getCandidateDetail(): CandidateDetail? {
        return candidateDetail
    }

    fun getView(): VoteContractView {
        return this.view;
    }
}
