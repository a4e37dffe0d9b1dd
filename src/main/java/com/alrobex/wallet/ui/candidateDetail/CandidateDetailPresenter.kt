/*
 * Loads one candidate's detail, reward chart and paged reward list, keyed by the address taken
 * from the launching intent. stop checks the "address" extra against the active wallet: a mismatch
 * opens a switch-account dialog, and a match calls init. init builds the candidate from the
 * "masternode" or "candidate" JSON extra, then fetches its detail. Each request shows the refresh
 * indicator and hands results to consumer classes that call back into the view. Errors are mapped
 * to fallback values. The companion accessors expose page, period, chart model and candidate to
 * those helper classes, and page falls back to 1 on every reload or period change.
 */
package com.alrobex.wallet.ui.candidateDetail

import app.candidate.model.RewardChartModel
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import com.google.gson.Gson
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.model.pojo.transaction.TransactionAddress
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog
import java.util.Calendar

class CandidateDetailPresenter(val view: CandidateDetailView) : CandidateDetailActions {
    /**
     * Makes resume skip its first call.
     */
    private var resumed = false
    private var candidate: CandidateDetail? = null
    private var rewards: RewardChartModel? = null
    private val service = TomoBlackRestfulClient()
    private var page = 1
    private var rewardType = AppConstants.Period.DAILY
    private val calendar = Calendar.getInstance()

    companion object {
        private const val PAGE_SIZE = 10

        @JvmStatic fun setCandidate(presenter: CandidateDetailPresenter, detail: CandidateDetail?) { presenter.candidate = detail }
        @JvmStatic fun getChartModel(presenter: CandidateDetailPresenter) = presenter.rewards
        @JvmStatic fun setChartModel(presenter: CandidateDetailPresenter, model: RewardChartModel?) { presenter.rewards = model }
        @JvmStatic fun getPeriod(presenter: CandidateDetailPresenter) = presenter.rewardType
        @JvmStatic fun getCalendar(presenter: CandidateDetailPresenter): Calendar = presenter.calendar
        @JvmStatic fun getPage(presenter: CandidateDetailPresenter) = presenter.page
        @JvmStatic fun setPage(presenter: CandidateDetailPresenter, page: Int) { presenter.page = page }
    }

    /**
     * Called from init, so every fresh load begins at the first reward page.
     */
    private fun resetPage() {
        (view as BaseActivity).intent
        page = 1
    }

    /**
     * Reloads only the chart for the current period, not the reward list, and passes isRefresh
     * false.
     */
    override fun loadRewards() {
        loadCandidate(false)
    }

    override fun loadChart() {
        page = 1
        init()
    }

    override fun stop() {
        val intent = (view as BaseActivity).intent
        // Any missing, null or empty "address" extra gives an empty string, which skips the
        // account check and goes straight to init.
        val address = if (intent.extras != null && intent.extras!!.get("address") != null && intent.extras!!.get("address").toString().isNotEmpty()) {
            intent.extras!!.get("address").toString()
        } else ""
        // Ask to switch account when the requested address is not the active wallet
        if (address.length > 0 && !address.equals(AppSettings.getInstance(view.getContext()).getActiveWallet(), true)) {
            val dialog = AccountSwitchDialog.create(address, InvalidAddressDialogListener(this))
            // The dialog cannot be cancelled, so it stays open until the user picks an option in
            // the switch dialog.
            dialog.isCancelable = false
            dialog.show ((view as BaseActivity).supportFragmentManager, "switch_account")
        } else {
            init()
        }
    }

    /**
     * Changing the period restarts paging at page 1 and reloads the chart with isRefresh true.
     */
    override fun setRewardType(newType: AppConstants.Period) {
        rewardType = newType
        page = 1
        Logger.log("onRewardTypeChanged $rewardType")
        loadCandidate(true)
    }

    override fun resume() {
        // The first resume, which follows onCreate, is skipped. Later resumes refresh the detail
        // with isRefresh false, but only if a candidate address is already known.
        if (!resumed) {
            resumed = true
            return
        }
        Logger.log("CandidateDetailPresenter: onViewResume")
        if (candidate?.address == null) return
        loadCandidateDetail(false)
    }

    override fun init() {
        Logger.log("CandidateDetailPresenter: init")
        resetPage()
        var activity = (view as BaseActivity)
        // A non-empty "masternode" extra takes priority over "candidate". Only its address is
        // copied into a new CandidateDetail.
        if (activity.intent.extras!!.get("masternode") != null && activity.intent.extras!!.get("masternode").toString().isNotEmpty()) {
            var masterNode: TransactionAddress? = null
            // Parse failures are swallowed and leave masterNode null, which the check below turns
            // into onError and a closed screen.
            try {
                masterNode = Gson().fromJson(activity.intent.extras!!.get("masternode").toString(), TransactionAddress::class.java)
            } catch (e: Throwable) {
            }
            if (masterNode == null || masterNode.address == null) {
                view.onError(NullPointerException())
                return
            }
            candidate = CandidateDetail()
            candidate?.address = masterNode.address
            loadCandidateDetail(true)
            return
        }
        // Same rule for the "candidate" extra: bad JSON or a missing address ends in onError.
        candidate = try { Gson().fromJson(activity.intent.getStringExtra("candidate"), CandidateDetail::class.java) } catch (e: Throwable) {null}
        if (candidate == null || candidate!!.address == null) {
            view.onError(NullPointerException())
            return
        }
        loadCandidateDetail(true)
    }

    fun loadCandidateDetail(isRefresh: Boolean) {
        view.setRefreshing(true)
        // Requires candidate.address to be set. init and resume check this before any call reaches
        // here.
        val detail = service.getCandidateDetail(candidate?.address!!)
            .doOnSubscribe (ShowLoadingOnSubscribe<Any>(this))
            .doOnNext(CandidateDetailConsumer<Any>(this, isRefresh))
            .onErrorReturn (CandidateDetailFallbackMapper.INSTANCE)
            .doOnError (LogCandidateErrorConsumer.INSTANCE)
        detail.subscribe()
    }

    private fun loadCandidate(isRefresh: Boolean) {
        view.setRefreshing(true)
        // Fetches chart data for the current period key. A failure is mapped by
        // EmptyChartDataMapper.
        val detail = service.getRewardChartData(rewardType.key(), candidate?.address!!)
            .doOnSubscribe (ShowLoadingOnRewardChart<Any>(this))
            .doOnNext (ChartDataConsumer<Any>(this, isRefresh))
            .onErrorReturn (EmptyChartDataMapper.INSTANCE)
            .doOnError (IgnoreErrorConsumer.INSTANCE)
        detail.subscribe()
    }

    /**
     * Fetches one reward page of PAGE_SIZE items for the current period. It only goes ahead while
     * the view's loading flag is true, which means hasMoreRewards is false. Once it clears the
     * flag, a second call returns early until the flag is set again. This method reads page but
     * never advances it.
     */
    override fun logEvent(from: String) {
        Logger.log("onReceiveRewardList -> $from ${view.hasMoreRewards()}")
        if (view.hasMoreRewards()) return
        // Holds off other pages until this one arrives (ReceiveRewardListTask sets it again).
        CandidateDetailActivity.setHasMore(view as CandidateDetailActivity, false)
        view.setRefreshing(true)

        val detail = service.getRewardByAddress(rewardType.key(), page, PAGE_SIZE, candidate?.address!!)
            .doOnSubscribe(ShowLoadingOnRewards<Any>(this))
            .doOnNext(RewardListConsumer<Any>(this))
            .onErrorReturn(EmptyRewardListMapper.INSTANCE)
            .doOnError(IgnoreRewardErrorConsumer.INSTANCE)
        detail.subscribe()
    }

    override fun getRewardType(): AppConstants.Period {
        return rewardType
    }
}
