/*
 * Presenter that fetches candidates and reward data from TomoBlackRestfulClient and feeds them to
 * a MasterNodeDetailView. The endpoint is chosen by displayMode (COLLAPSE or EXPAND) and by the
 * groupType period. Each request is an Rx chain that attaches helper consumers for subscription,
 * results and errors, and maps errors to a fallback value. page, epochFilter and searchQuery are
 * exposed as fields to those package helpers. resetPaging restores them whenever init, the group
 * type or the display mode changes.
 */
package com.alrobex.wallet.ui.masterNodeDetail

import app.candidate.model.RewardChartModel
import app.storage.AppConstants.ExpandState
import app.storage.AppConstants.Period
import app.storage.Logger
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import java.util.Calendar

class RewardPresenter(val view: MasterNodeDetailView) : MasternodePresenter {

    @JvmField internal var lastResponse: RewardChartModel? = null
    /**
     * Starts at 1 and is sent with PAGE_SIZE by loadExpandedRewards.
     */
    @JvmField internal var page = 1
    /**
     * 0 means no epoch filter is applied.
     */
    @JvmField internal var epochFilter = 0
    /**
     * An empty string means no search filter is applied.
     */
    @JvmField internal var searchQuery = ""
    private var groupType = Period.DAILY
    private var displayMode = ExpandState.COLLAPSE
    private val api = TomoBlackRestfulClient()

    val calendar = Calendar.getInstance()

    private fun resetPaging() {
        page = 1
        epochFilter = 0
        searchQuery = ""
    }

    override fun init() {
        resetPaging()
        loadMasternodes()
    }

    override fun currentGroupType() = groupType

    override fun currentDisplayMode() = displayMode

    private fun loadDailyRewards(clearData: Boolean) {
        try {
            view.setRefreshing(true)
            api.getTotalRewardChart(groupType.key())
                    .doOnSubscribe(AddRewardDisposableConsumer<Any>(this))
                    .doOnNext(ChartDataConsumer<Any>(this, clearData))
                    .onErrorReturn(ChartDataErrorMapper<Any, Any>(this))
                    .doOnError(LoadErrorConsumer<Any>(this))
                    .subscribe()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun loadEpochRewards(clearData: Boolean) {
        view.setRefreshing(true)
        api.getRewardChartData(groupType.key())
                .doOnSubscribe(RewardLoadingConsumer<Any>(this))
                .doOnNext(RewardChartConsumer<Any>(this,clearData))
                .onErrorReturn(EmptyRewardChartMapper<Any, Any>(this))
                .doOnError(RewardChartErrorConsumer<Any>(this))
                .subscribe()
    }

    /**
     * clearData is passed through unchanged to the chosen chart loader's result consumer.
     */
    override fun loadRewards(clearData: Boolean) {
        when (displayMode) {
            ExpandState.COLLAPSE -> loadDailyRewards(clearData)
            ExpandState.EXPAND -> loadEpochRewards(clearData)
        }
    }

    fun loadMasternodes() {
        view.setRefreshing(true)
        // Always sends the fixed arguments 1 and 3, independent of the page field.
        api.getVoterCandidates(1 ,3)
                .doOnSubscribe(CandidateLoadingConsumer<Any>(this))
                .doOnNext(CandidateListConsumer<Any>(this))
                .onErrorReturn(EmptyCandidateListMapper.INSTANCE)
                .doOnError(CandidateErrorConsumer<Any>(this))
                .subscribe()
    }

    /**
     * Dispatches to the list loaders, whereas loadRewards dispatches to the chart loaders.
     */
    override fun reloadRewards() {
        when (displayMode) {
            ExpandState.COLLAPSE -> loadCollapsedRewards()
            ExpandState.EXPAND -> loadExpandedRewards()
        }
    }

    private fun loadExpandedRewards() {

        try {
            Logger.log("onReceiveRewardList -> " + view.canLoad())
            if (view.canLoad()) {
                return
            }
            view.setRefreshing(true)

            // The request carries the current page and PAGE_SIZE, e.g. page 2 with size 10.
            api.getRewardByAddress(groupType.key(), page, PAGE_SIZE)
                    .doOnSubscribe(AddDisposableConsumer<Any>(this))
                    .doOnNext(RewardListConsumer<Any>(this))
                    .onErrorReturn(EmptyRewardListMapper.INSTANCE)
                    .doOnError(IgnoreErrorConsumer.INSTANCE)
                    .subscribe()
        } catch (e: Exception) {
            Logger.error(e)
        }

    }

    private fun loadCollapsedRewards() {
        try {
            view.setRefreshing(true)
            // For EPOCH only epochFilter is sent; for any other period only searchQuery is sent.
            // Example: EPOCH with epochFilter 42 calls getTotalReward(key, null, 42), and DAILY
            // with query "abc" calls getTotalReward(key, "abc", null).
            val startDate = when (groupType) {
                Period.EPOCH -> {
                    if (epochFilter != 0)
                        api.getTotalReward(groupType.key(), null, epochFilter)
                    else
                        api.getTotalReward(groupType.key(), null, null)
                }
                else -> {
                    when (searchQuery) {
                        "" -> api.getTotalReward(groupType.key(), null, null)
                        else -> api.getTotalReward(groupType.key(), searchQuery, null)
                    }
                }

            }
            // True when the filter relevant to the current period is unset; this is handed to the
            // result consumer.
            val isReset = when (groupType) {
                Period.EPOCH -> epochFilter == 0

                else -> {
                    searchQuery == ""
                }
            }

            startDate
                    .doOnSubscribe(AddSubscriptionConsumer<Any>(this))
                    .doOnNext(RewardTotalConsumer<Any>(this, isReset))
                    .onErrorReturn(RewardTotalErrorMapper.INSTANCE)
                    .doOnError(IgnoreTotalErrorConsumer.INSTANCE)
                    .subscribe()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun setGroupType(newType: Period) {
        groupType = newType
        // Paging is reset before loading, so the new period starts from page 1 with cleared data.
        resetPaging()
        loadRewards(true)

    }

    override fun setDisplayMode(newType: ExpandState) {
        displayMode = newType
        resetPaging()
        // COLLAPSE loads the daily chart directly. EXPAND goes through setGroupType with the same
        // type, which resets paging again and ends in loadEpochRewards(true).
        when (displayMode) {
            ExpandState.COLLAPSE -> loadDailyRewards(true)
            ExpandState.EXPAND -> setGroupType(groupType)
        }

    }

    companion object {
        /**
         * Number of items requested per page by getRewardByAddress.
         */
        private const val PAGE_SIZE = 10

    }

}
