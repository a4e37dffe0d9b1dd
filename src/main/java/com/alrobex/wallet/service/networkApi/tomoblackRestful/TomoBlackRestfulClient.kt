package com.alrobex.wallet.service.networkApi.tomoblackRestful

import app.environment.NetworkConfig
import app.network.ApiClient
import app.storage.AppSettings
import app.storage.DeviceUtils
import app.storage.TextStyler
import app.notification.model.NotificationResponse
import app.wallet.secret.AccountQuery

import c.c.o

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.model.pojo.appConfiguration.GasPriceConfig
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.model.pojo.message.DeepLinkInfo
import com.alrobex.wallet.model.pojo.reward.EstimateReward
import com.alrobex.wallet.model.pojo.reward.HomeReward
import com.alrobex.wallet.model.pojo.reward.Reward
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData
import com.alrobex.wallet.model.pojo.reward.rewardTotal.RewardTotal
import com.alrobex.wallet.model.pojo.token.ContractInfo
import com.alrobex.wallet.model.pojo.token.TRC21WrappedTokenResponse
import com.alrobex.wallet.model.pojo.token.TokenPrice
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList

import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import retrofit2.Retrofit

class TomoBlackRestfulClient {

    /**
     * Read only while the fields below are initialised. The Retrofit instances and endpoints are
     * built from it once, so reassigning it later does not retarget any request.
     */
    private var baseUrl: String = NetworkConfig.devnetId

    private val walletSession = AccountQuery()

    /**
     * Declaration order matters: baseUrl must be set before the Retrofit instances are built, and
     * those before the endpoint proxies. The `!!` on the next lines makes construction throw if
     * either builder returns null.
     */
    private var retrofit: Retrofit? = ApiClient.createRetrofit(baseUrl)

    private var noCacheRetrofit: Retrofit? = ApiClient.createNoCacheRetrofit(baseUrl)

    private val api: APIEndpoint = retrofit!!.create(APIEndpoint::class.java)

    /**
     * Only the FCM register and unregister calls go through this uncached client. All other
     * requests use `api`.
     */
    private val noCacheApi: APIEndpoint = noCacheRetrofit!!.create(APIEndpoint::class.java)

    fun getVoterCandidates(page: Int, size: Int): o<List<CandidateDetail>> {
        // Every method follows the same pattern. Because subscribeOn affects the upstream
        // subscription, the request runs on the io scheduler whatever its position in the chain.
        // Results are then delivered on the scheduler given to observeOn.
        return api.getCandidatesByVoter(walletSession.walletAddress, page, size)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }


    fun getAccountAllTokens(address: String, page: Int, size: Int): o<List<TokenWithBalance>> {
        // Throws if the current provider has no chain. The chain name is sent lowercased, as in
        // the transaction and application list calls.
        return api.getAccountAllTokens(address, page, NetworkConfig.currentProvider.chain!!.toLowerCase(), size)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getRawTransactionList(address: String,
                              page: Int,
                              limit: Int = 50,
                              filter: String? = null): o<RawTransactionResponseList> {
        return  api.getRawTransactionListV2(address, filter, page, limit, NetworkConfig.currentProvider.chain!!.toLowerCase())
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getAllNotifications(page: Int, limit: Int = 100): o<List<NotificationResponse>> {
        return  api.getAllNotifications(page, limit)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getRawTransactionDetail(hash: String): o<RawTransactionResponse> {
        return api.getRawTransactionDetail(hash)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getRewardSummary(date: String): o<HomeReward> {
        return api.getRewardSummary(walletSession.walletAddress, date)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getTokenPrice(symbol: String): o<TokenPrice> {
        return api.getTokenPrice(symbol)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getTotalRewardChart(type: String): o<List<RewardChartData>> {
        return api.getTotalRewardChartData(walletSession.walletAddress, type)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    /**
     * With the default, "address" is sent as an empty string. A null address is still sent, as a
     * JSON null under the same key.
     */
    fun unregisterFcmToken(address: String? = ""): o<JsonElement> {
        val body = JsonObject().apply {
            addProperty("address", address)
            addProperty("deviceId", DeviceUtils.deviceId())

        }
        // The device id identifies which registration to remove, alongside the address.
        return noCacheApi.unRegisterFCMToken(body)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun registerFcmToken(fcmToken: String, address: String?, nameList: String): o<JsonElement> {
        val body = JsonObject().apply {
            addProperty("address", address)
            addProperty("deviceId", DeviceUtils.deviceId())
            addProperty("fcmToken", fcmToken)
            addProperty("walletName", nameList)
            // The platform is fixed here rather than detected.
            addProperty("os", "android")
        }
        return noCacheApi.registerFCMToken(body)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getRewardByAddress(type: String, page: Int, size: Int, candidate: String = ""): o<List<Reward>> {
        // An empty candidate selects the endpoint overload with no candidate argument, so rewards
        // are not filtered by candidate.
        return if(candidate.isEmpty()) {
            api.getRewardByAddress(walletSession.walletAddress, type, page, size )
                .observeOn(c.c.a.b.b_2.a())
                .subscribeOn(Schedulers.io())
        } else {
            api.getRewardByAddress(walletSession.walletAddress, type, page, size, candidate)
                .observeOn(c.c.a.b.b_2.a())
                .subscribeOn(Schedulers.io())
        }
    }

    fun getDefaultGasPrice():o<GasPriceConfig>{
        return api.getDefaultGasPrice()
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getNotificationDetail(notificationId: String): o<NotificationResponse> {
        return api.getNotificationDetail(notificationId)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getRewardChartData(type: String, candidate: String = ""): o<List<RewardChartData>> {
        // Same rule as getRewardByAddress: an empty candidate means no candidate filter.
        return if(candidate.isEmpty()) {
            api.getRewardChartData(walletSession.walletAddress, type)
                .observeOn(c.c.a.b.b_2.a())
                .subscribeOn(Schedulers.io())
        } else {
            api.getRewardChartData(walletSession.walletAddress, type, candidate)
                .observeOn(c.c.a.b.b_2.a())
                .subscribeOn(Schedulers.io())
        }
    }

    fun requestDeepLinkInfo(address: String, qr: String): o<DeepLinkInfo> {
        // The language comes from the stored preferences of the current activity and is converted
        // to the API's form before sending.
        val language = AppSettings.preferenceStore(MainApplication.currentActivity).getLanguage()
        val body = JsonObject().apply {
            addProperty("address", address)
            addProperty("language", TextStyler.toApiLanguage(language))
            // Sent as epoch milliseconds from the device clock, taken when the body is built.
            addProperty("time", Calendar.getInstance().timeInMillis)
            addProperty("qr", qr)
        }
        return api.requestDeepLinkInfo(body)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getCandidateDetail(candidateAddress: String): o<CandidateDetail> {
        return api.getCandidateDetail(candidateAddress, walletSession.walletAddress)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getAllCandidates(sort: String?, search: String?, page: Int): o<List<CandidateDetail>> {
        return api.getAllCandidates(sort, search, page)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getApplicationList(page: Int, size: Int): o<List<ApplicationItem>> {
        return api.getApplicationList(page, size, NetworkConfig.currentProvider.chain!!.toLowerCase())
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getWithdrawal(address: String, page: Int): o<List<WithdrawData>> {
        return api.getWithdrawal(address, page)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getContractInfo(address: String): o<ContractInfo> {
        return api.getContractInfo(address)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Null candidate and page are passed through to the endpoint unchanged.
     */
    fun getTotalReward(type: String, candidate: String?, page: Int?): c.c.o<List<RewardTotal>> {
        return api.getTotalReward(walletSession.walletAddress, type, candidate, page)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getAllWrappedTokens(): o<List<TRC21WrappedTokenResponse>> {
        return api.getAllWrappedTokens()
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getEstimateReward(candidate: String, amount: String): c.c.o<EstimateReward> {
        return api.getEstimateReward(candidate, amount)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun updateWalletName(address: String, name: String, readOnly: Boolean): o<JsonElement> {
        // The address travels as a separate argument, not in this body. The body carries the name,
        // device id and read-only flag.
        val body = JsonObject().apply {
            addProperty("walletName", name)
            addProperty("deviceId", DeviceUtils.deviceId())
            addProperty("readOnly", readOnly)
        }
        return api.updateWalletName(address, body)
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }

    fun getAllDeprecatedDApps(): o<List<String>> {
        return api.getAllDeprecateDApps()
            .observeOn(c.c.a.b.b_2.a())
            .subscribeOn(Schedulers.io())
    }


}
