package com.alrobex.wallet.ui.candidateDetail

import app.candidate.model.RewardChartModel
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import com.google.gson.Gson
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.model.pojo.transaction.TransactionAddress
import com.alrobex.wallet.service.networkApi.tomoblackRestful.RestfulClient
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog
import java.util.Calendar

class CandidateDetailPresenter(val view: CandidateDetailView) : CandidateDetailActions {
    /**
     * The first resume follows onCreate, which has already started loading through stop(), so only
     * later resumes reload the detail.
     */
    private var resumed = false
    private var candidate: CandidateDetail? = null
    private var rewards: RewardChartModel? = null
    private val service = RestfulClient()
    private var page = 1
    private var rewardType = AppConstants.Period.DAILY
    private val calendar = Calendar.getInstance()

    companion object {
        // Number of reward items requested per page in logEvent.
        private const val PAGE_SIZE = 10
    }

    private fun resetPage() {
        (view as BaseActivity).intent
        page = 1
    }

    override fun loadRewards() {
        loadCandidate(false)
    }

    /**
     * Goes back to page 1 and reads the candidate from the intent again.
     */
    override fun loadChart() {
        page = 1
        init()
    }

    override fun stop() {
        val intent = (view as BaseActivity).intent
        // A missing or blank address extra skips the account check and loads directly.
        val address = if (intent.extras != null && intent.extras!!.get("address") != null && intent.extras!!.get("address").toString().isNotEmpty()) {
            intent.extras!!.get("address").toString()
        } else ""
        // Ask to switch account when the requested address is not the active wallet
        if (address.length > 0 && !address.equals(AppSettings.getInstance(view.getContext()).activeWallet, true)) {
            // Not cancelable, so the dialog can only close through the actions in
            // InvalidAddressDialogListener.
            val dialog = AccountSwitchDialog.newInstance(address, InvalidAddressDialogListener(this))
            dialog.isCancelable = false
            dialog.show ((view as BaseActivity).supportFragmentManager, "switch_account")
        } else {
            init()
        }
    }

    /**
     * A new period restarts paging at page 1 and reloads the chart as a refresh.
     */
    override fun setRewardType(newType: AppConstants.Period) {
        rewardType = newType
        page = 1
        Logger.log("onRewardTypeChanged $rewardType")
        loadCandidate(true)
    }

    override fun onViewResume() {
        if (!resumed) {
            resumed = true
            return
        }
        Logger.log("CandidateDetailPresenter: onViewResume")
        loadCandidateDetail(false)
    }

    /**
     * Accepts two extras. "masternode" holds TransactionAddress JSON and takes priority. Otherwise
     * "candidate" holds CandidateDetail JSON. A parse failure or a null address reports an error
     * and stops loading.
     */
    override fun init() {
        Logger.log("CandidateDetailPresenter: init")
        resetPage()
        var activity = (view as BaseActivity)
        if (activity.intent.extras!!.get("masternode") != null && activity.intent.extras!!.get("masternode").toString().isNotEmpty()) {
            var masterNode: TransactionAddress? = null
            try {
                masterNode = Gson().fromJson(activity.intent.extras!!.get("masternode").toString(), TransactionAddress::class.java)
            } catch (e: Throwable) {
            }
            if (masterNode == null || masterNode.address == null) {
                view.onError(NullPointerException())
                return
            }
            // Only the address is kept from the masternode; the detail itself is fetched.
            candidate = CandidateDetail()
            candidate?.address = masterNode.address
            loadCandidateDetail(true)
            return
        }
        candidate = try { Gson().fromJson(activity.intent.getStringExtra("candidate"), CandidateDetail::class.java) } catch (e: Throwable) {null}
        if (candidate == null || candidate!!.address == null) {
            view.onError(NullPointerException())
            return
        }
        loadCandidateDetail(true)
    }

    fun loadCandidateDetail(isRefresh: Boolean) {
        view.setRefreshing(true)
        // candidate must already be set by init with a non-null address, or the !! throws.
        val detail = service.getCandidateDetail(candidate?.address!!)
            .doOnSubscribe (ShowLoadingOnSubscribe(this))
            .doOnNext(CandidateDetailConsumer(this, isRefresh))
            .onErrorReturn (CandidateDetailFallbackMapper)
            .doOnError (LogCandidateErrorConsumer)
        detail.subscribe()
    }

    private fun loadCandidate(isRefresh: Boolean) {
        view.setRefreshing(true)
        val detail = service.getRewardChartData(rewardType.apiValue(), candidate?.address!!)
            .doOnSubscribe (ShowLoadingOnRewardChart(this))
            .doOnNext (ChartDataConsumer(this, isRefresh))
            .onErrorReturn (EmptyChartDataMapper)
            .doOnError (IgnoreErrorConsumer)
        detail.subscribe()
    }

    /**
     * Skipped while view.hasMoreRewards() is true. Otherwise it requests page `page` of PAGE_SIZE
     * items for the current period.
     */
    override fun logEvent(from: String) {
        Logger.log("onReceiveRewardList -> $from ${view.hasMoreRewards()}")
        if (view.hasMoreRewards()) return
        view.setRefreshing(true)

        val detail = service.getRewardByAddress(rewardType.apiValue(), page, PAGE_SIZE, candidate?.address!!)
            .doOnSubscribe(ShowLoadingOnRewards(this))
            .doOnNext(RewardListConsumer(this))
            .onErrorReturn(EmptyRewardListMapper)
            .doOnError(IgnoreRewardErrorConsumer)
        detail.subscribe()
    }

    override fun getRewardType(): AppConstants.Period {
        return rewardType
    }
}
