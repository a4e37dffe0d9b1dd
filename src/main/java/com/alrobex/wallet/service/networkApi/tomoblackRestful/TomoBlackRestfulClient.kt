/*
 * Wraps the wallet backend's endpoint interface so the rest of the app gets RxJava Observables:
 * each public method forwards its arguments to one APIEndpoint call and returns that call's
 * stream, subscribed on the IO scheduler and observed on the Android main thread. Two Retrofit
 * instances are built from the same base URL, a default one and a no-cache one, and only the FCM
 * register and unregister calls use the no-cache one. Several methods take the wallet address from
 * AccountQuery at call time instead of from the caller. Some build JSON bodies that carry the
 * device's Android ID.
 */
package com.alrobex.wallet.service.networkApi.tomoblackRestful

import app.environment.NetworkConfig
import app.network.ApiClient
import app.storage.AppSettings
import app.storage.DeviceUtils
import app.storage.TextStyler
import app.notification.model.NotificationResponse
import app.wallet.secret.AccountQuery

import io.reactivex.Observable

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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import retrofit2.Retrofit

class TomoBlackRestfulClient {

    /**
     * Read once when the client is built, so both Retrofit instances keep this URL even if
     * NetworkConfig later returns a different one; a new client picks up the new value.
     */
    private var baseUrl: String = NetworkConfig.getWalletApiUrl()

    /**
     * The wallet address is fetched from this object on every call that needs it, so a change of
     * active wallet takes effect on the next request without rebuilding the client.
     */
    private val walletSession = AccountQuery()

    /**
     * Property initializers run top to bottom, so baseUrl must stay declared above both Retrofit
     * instances that read it.
     */
    private var retrofit: Retrofit? = ApiClient.createRetrofit(baseUrl)

    private var noCacheRetrofit: Retrofit? = ApiClient.createNoCacheRetrofit(baseUrl)

    /**
     * The !! makes construction throw a NullPointerException if ApiClient returned no Retrofit
     * instance, so a client never exists without a usable api.
     */
    private val api: APIEndpoint = retrofit!!.create(APIEndpoint::class.java)

    private val noCacheApi: APIEndpoint = noCacheRetrofit!!.create(APIEndpoint::class.java)

    fun getVoterCandidates(page: Int, size: Int): Observable<List<CandidateDetail>> {
        // subscribeOn affects the upstream call wherever it sits in the chain, so the request
        // still runs on IO even though it comes after observeOn. observeOn moves results and
        // errors to the main thread, which lets subscribers update views directly.
        return api.getCandidatesByVoter(walletSession.getWalletAddress(), page, size)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }


    /**
     * Unlike the reward and voter calls, the address is given by the caller. The endpoint receives
     * the chain name between page and size, not in this method's parameter order.
     */
    fun getAccountAllTokens(address: String, page: Int, size: Int): Observable<List<TokenWithBalance>> {
        // The chain name is sent lowercased, as in the transaction and application list calls.
        return api.getAccountAllTokens(address, page, NetworkConfig.getProvider().chain.toLowerCase(), size)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * With the defaults, a call such as getRawTransactionList(addr, 1) asks for 50 items with no
     * filter; filter goes to the endpoint before page.
     */
    fun getRawTransactionList(address: String,
                              page: Int,
                              limit: Int = 50,
                              filter: String? = null): Observable<RawTransactionResponseList> {
        return  api.getRawTransactionListV2(address, filter, page, limit, NetworkConfig.getProvider().chain.toLowerCase())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * No address is sent here, so any narrowing to the current wallet happens outside this call.
     * limit defaults to 100.
     */
    fun getAllNotifications(page: Int, limit: Int = 100): Observable<List<NotificationResponse>> {
        return  api.getAllNotifications(page, limit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getRawTransactionDetail(hash: String): Observable<RawTransactionResponse> {
        return api.getRawTransactionDetail(hash)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getRewardSummary(date: String): Observable<HomeReward> {
        return api.getRewardSummary(walletSession.getWalletAddress(), date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getTokenPrice(symbol: String): Observable<TokenPrice> {
        return api.getTokenPrice(symbol)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getTotalRewardChart(type: String): Observable<List<RewardChartData>> {
        return api.getTotalRewardChartData(walletSession.getWalletAddress(), type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Gson stores a null address as JSON null, while the default empty string is sent as "".
     * Either way the key is present, together with this device's Android ID.
     */
    fun unregisterFcmToken(address: String? = ""): Observable<JsonElement> {
        val body = JsonObject().apply {
            addProperty("address", address)
            addProperty("deviceId", DeviceUtils.getAndroidId())

        }
        // Goes through the no-cache instance, so repeated unregister requests reach the server
        // rather than being answered from a stored response.
        return noCacheApi.unRegisterFCMToken(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * The operating system is always reported as "android". The nameList argument is sent under
     * the walletName key.
     */
    fun registerFcmToken(fcmToken: String, address: String?, nameList: String): Observable<JsonElement> {
        val body = JsonObject().apply {
            addProperty("address", address)
            addProperty("deviceId", DeviceUtils.getAndroidId())
            addProperty("fcmToken", fcmToken)
            addProperty("walletName", nameList)
            addProperty("os", "android")
        }
        // Uses the no-cache instance, as unregister does, so each registration is sent to the
        // server.
        return noCacheApi.registerFCMToken(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getRewardByAddress(type: String, page: Int, size: Int, candidate: String = ""): Observable<List<Reward>> {
        // An empty candidate selects the endpoint overload without a candidate argument. For
        // example, getRewardByAddress("t", 1, 20) sends only address, type, page and size, and any
        // non-empty candidate adds a fifth argument.
        return if(candidate.isEmpty()) {
            api.getRewardByAddress(walletSession.getWalletAddress(), type, page, size )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        } else {
            api.getRewardByAddress(walletSession.getWalletAddress(), type, page, size, candidate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        }
    }

    fun getDefaultGasPrice():Observable<GasPriceConfig>{
        return api.getDefaultGasPrice()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getNotificationDetail(notificationId: String): Observable<NotificationResponse> {
        return api.getNotificationDetail(notificationId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getRewardChartData(type: String, candidate: String = ""): Observable<List<RewardChartData>> {
        // Same split as getRewardByAddress: the default empty candidate calls the two-argument
        // overload, and any other value passes it as a third argument.
        return if(candidate.isEmpty()) {
            api.getRewardChartData(walletSession.getWalletAddress(), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        } else {
            api.getRewardChartData(walletSession.getWalletAddress(), type, candidate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        }
    }

    fun requestDeepLinkInfo(address: String, qr: String): Observable<DeepLinkInfo> {
        // The language comes from the app's stored preferences and is converted
        // to the API's form before sending.
        val language = AppSettings.getInstance(MainApplication.get()).getLanguage()
        val body = JsonObject().apply {
            addProperty("address", address)
            addProperty("language", TextStyler.getLanguageCode(language))
            // The current time in epoch milliseconds is taken when the body is built, not when the
            // request is sent.
            addProperty("time", Calendar.getInstance().timeInMillis)
            addProperty("qr", qr)
        }
        return api.requestDeepLinkInfo(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getCandidateDetail(candidateAddress: String): Observable<CandidateDetail> {
        // The candidate is looked up together with the session's wallet address.
        return api.getCandidateDetail(candidateAddress, walletSession.getWalletAddress())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getAllCandidates(sort: String?, search: String?, page: Int): Observable<List<CandidateDetail>> {
        // sort and search may be null and are passed unchanged. The page size is not set here.
        return api.getAllCandidates(sort, search, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getApplicationList(page: Int, size: Int): Observable<List<ApplicationItem>> {
        // Sends the same lowercased chain name as the token and transaction list calls.
        return api.getApplicationList(page, size, NetworkConfig.getProvider().chain.toLowerCase())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getWithdrawal(address: String, page: Int): Observable<List<WithdrawData>> {
        return api.getWithdrawal(address, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getContractInfo(address: String): Observable<ContractInfo> {
        return api.getContractInfo(address)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getTotalReward(type: String, candidate: String?, page: Int?): Observable<List<RewardTotal>> {
        // candidate and page may be null and are passed unchanged to the endpoint along with the
        // session's wallet address.
        return api.getTotalReward(walletSession.getWalletAddress(), type, candidate, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getAllWrappedTokens(): Observable<List<TRC21WrappedTokenResponse>> {
        return api.getAllWrappedTokens()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getEstimateReward(candidate: String, amount: String): Observable<EstimateReward> {
        return api.getEstimateReward(candidate, amount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun updateWalletName(address: String, name: String, readOnly: Boolean): Observable<JsonElement> {
        // The wallet address goes to the endpoint as a separate argument and is not part of the
        // body, which carries the name, device ID and the readOnly flag.
        val body = JsonObject().apply {
            addProperty("walletName", name)
            addProperty("deviceId", DeviceUtils.getAndroidId())
            addProperty("readOnly", readOnly)
        }
        return api.updateWalletName(address, body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun getAllDeprecatedDApps(): Observable<List<String>> {
        // The result is only a list of strings and is returned without any processing here.
        return api.getAllDeprecateDApps()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }


}
