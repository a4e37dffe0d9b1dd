/*
 * Declares the Retrofit endpoints of the wallet's REST backend, each path resolved against the
 * base URL of the Retrofit instance that builds it. The calls cover account sign-in and naming,
 * transactions, tokens, applications, candidates, rewards, withdrawals and gas prices, and every
 * one returns an RxJava Observable. Values given with @Path fill the matching {placeholder} in the
 * path, and values given with @Query become URL query parameters; Retrofit drops nullable ones
 * that are null. Some paths are served by two overloads that differ only by one extra filter
 * parameter.
 */
package com.alrobex.wallet.service.networkApi.tomoblackRestful

import app.notification.model.NotificationResponse
import io.reactivex.Observable
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.appConfiguration.GasPriceConfig
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import com.alrobex.wallet.model.pojo.message.DeepLinkInfo
import com.alrobex.wallet.model.pojo.message.ERC20Message
import com.alrobex.wallet.model.pojo.message.GeneralMessage
import com.alrobex.wallet.model.pojo.message.MainNetAlert
import com.alrobex.wallet.model.pojo.reward.EstimateReward
import com.alrobex.wallet.model.pojo.reward.HomeReward
import com.alrobex.wallet.model.pojo.reward.Reward
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import com.alrobex.wallet.model.pojo.reward.rewardChart.RewardChartData
import com.alrobex.wallet.model.pojo.reward.rewardTotal.RewardTotal
import com.alrobex.wallet.model.pojo.token.ContractInfo
import com.alrobex.wallet.model.pojo.token.TRC20TokenInfo
import com.alrobex.wallet.model.pojo.token.TRC21WrappedTokenResponse
import com.alrobex.wallet.model.pojo.token.TokenPrice
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList
import com.alrobex.wallet.model.pojo.transaction.Transaction
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIEndpoint {
    /**
     * Posts the caller-built JSON object to the sign-in path and hands back the reply as untyped
     * JSON.
     */
    @POST("api/accounts/signin")
    fun registerFCMToken(@Body map: JsonObject): Observable<JsonElement>

    /**
     * Counterpart of the sign-in call: the same JSON object goes in and untyped JSON comes out, on
     * the sign-out path.
     */
    @POST("api/accounts/signout")
    fun unRegisterFCMToken(@Body map: JsonObject): Observable<JsonElement>

    /**
     * The address fills the {address} segment, so each account has its own path, while the new
     * data travels in the JSON body.
     */
    @POST("api/accounts/{address}")
    fun updateWalletName(@Path("address") address: String, @Body map: JsonObject): Observable<JsonElement>

    /**
     * Paged by page and limit; both the list and its items are nullable, so callers must handle a
     * null body and null entries.
     */
    @GET("api/transactions")
    fun getTransactionList(
        @Query("address") address: String, @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<List<Transaction?>?>

    /**
     * The address is sent as the holder parameter and network narrows the result; all four query
     * values are required.
     */
    @GET("api/tokens")
    fun getAccountAllTokens(
        @Query("holder") address: String, @Query("page") page: Int,
        @Query("network") network: String, @Query("limit") limit: Int
    ): Observable<List<TokenWithBalance>>

    /**
     * Looks up one transaction by the hash placed in the path; the result may be null.
     */
    @GET("api/transactions/{hash}")
    fun getTransaction(@Path("hash") hash: String): Observable<Transaction?>

    /** Notification */
    @GET("services/news/notifications")
    fun getAllNotifications(@Query("page") page: Int, @Query("limit") limit: Int): Observable<List<NotificationResponse>>


    /**
     * Fetches one notification by id, the detail counterpart of the paged notification list above.
     */
    @GET("services/news/notifications/{id}")
    fun getNotificationDetail(@Path("id") id: String): Observable<NotificationResponse>

    /** Application */
    @GET("api/applications")
    fun getApplicationList(
        @Query("page") page: Int, @Query("limit") limit: Int,
        @Query("network") network: String
    ): Observable<List<ApplicationItem>>

    @GET("api/reward/{address}")
    fun requestTestTomo(@Path("address") address: String): Observable<GeneralMessage?>

    /**
     * Shares the api/tokens prefix with the token list, but here the address is a path segment
     * rather than a holder query.
     */
    @GET("api/tokens/{address}")
    fun getTRC20TokenInfo(@Path("address") address: String): Observable<TRC20TokenInfo>

    @GET("api/tokens/price/{symbol}")
    fun getTokenPrice(@Path("symbol") symbol: String): Observable<TokenPrice>

    @GET("api/contracts/{address}")
    fun getContractInfo(@Path("address") address: String): Observable<ContractInfo>

    /**
     * Posts a caller-built JSON body and parses the reply into a DeepLinkInfo.
     */
    @POST("api/qr")
    fun requestDeepLinkInfo(@Body info: JsonObject): Observable<DeepLinkInfo>

    /** Candidate  */
    @GET("api/candidates/{address}")
    fun getCandidateDetail(
        @Path("address") address: String, @Query("voter") voter: String?
    ): Observable<CandidateDetail>

    /**
     * Amount is passed as a String, so it reaches the server as written, with no numeric
     * conversion in this call.
     */
    @GET("api/candidates/estimateReward")
    fun getEstimateReward(
        @Query("candidate") candidate: String, @Query("amount") amount: String
    ): Observable<EstimateReward>

    /**
     * Sort field and voter are nullable and are left out of the URL when null, so both filters are
     * optional; this call sends no limit.
     */
    @GET("api/candidates")
    fun getAllCandidates(
        @Query("sort") field: String?, @Query("voter") address: String?,
        @Query("page") page: Int
    ): Observable<List<CandidateDetail>>

    /**
     * Same path as the call above, but voter is required and a limit goes with the page.
     */
    @GET("api/candidates")
    fun getCandidatesByVoter(
        @Query("voter") address: String, @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<List<CandidateDetail>>

    /** Reward  */
    @GET("api/rewards/summary/{address}")
    fun getRewardSummary(@Path("address") address: String, @Query("date") date: String): Observable<HomeReward>

    /**
     * Reward list for an address filtered by type, paged by page and limit.
     */
    @GET("api/rewards/{address}")
    fun getRewardByAddress(
        @Path("address") address: String, @Query("type") type: String,
        @Query("page") page: Int, @Query("limit") limit: Int
    ): Observable<List<Reward>>

    /**
     * Overload on the same path that adds a candidate query, narrowing the rewards to that
     * candidate.
     */
    @GET("api/rewards/{address}")
    fun getRewardByAddress(
        @Path("address") address: String, @Query("type") type: String,
        @Query("page") page: Int, @Query("limit") limit: Int, @Query("candidate") candidate: String
    ): Observable<List<Reward>>

    /**
     * Chart data for one reward type; the overload below adds a candidate filter on the same path.
     */
    @GET("api/rewards/chart/{address}")
    fun getRewardChartData(
        @Path("address") address: String,
        @Query("type") type: String
    ): Observable<List<RewardChartData>>

    @GET("api/rewards/chart/{address}")
    fun getRewardChartData(
        @Path("address") address: String,
        @Query("type") type: String, @Query("candidate") candidate: String
    ): Observable<List<RewardChartData>>

    /**
     * fromDate and fromEpoch are both nullable, so a caller may pass either, both or neither; null
     * ones are omitted from the query.
     */
    @GET("api/rewards/total/{address}")
    fun getTotalReward(
        @Path("address") address: String, @Query("type") type: String,
        @Query("fromDate") fromDate: String?, @Query("fromEpoch") fromEpoch: Int?
    ): Observable<List<RewardTotal>>

    /**
     * Totals chart on its own path, filtered only by type and with no candidate overload.
     */
    @GET("api/rewards/total/chart/{address}")
    fun getTotalRewardChartData(
        @Path("address") address: String,
        @Query("type") type: String
    ): Observable<List<RewardChartData>>

    /** Withdrawal */
    @GET("api/withdrawals/{address}")
    fun getWithdrawal(
        @Path("address") address: String, @Query("page") page: Int
    ): Observable<List<WithdrawData>>

    /**
     * Takes no parameters, unlike getGasPrice below, which needs a network, and maps the reply to
     * GasPriceConfig.
     */
    @GET("api/settings/estimate-gasprice")
    fun getDefaultGasPrice(): Observable<GasPriceConfig>

    /** Settings */
    @GET("api/estimate-gasprice")
    fun getGasPrice(@Query("network") network: String): Observable<Any?>

    /**
     * The address goes in the path, and the parsed message may be null.
     */
    @GET("api/tomoERC20Balance/{address}")
    fun getERC20TokenBalance(@Path("address") address: String): Observable<ERC20Message?>

    @get:GET("api/mainnet")
    val mainnetLaunchTime: Observable<MainNetAlert?>

    /** List alrobex wrapped tokens*/
    @GET("api/tokens/wraptokens")
    fun getAllWrappedTokens(): Observable<List<TRC21WrappedTokenResponse>>

    /** List deprecated DApps*/
    @GET("api/applications/android-support-old-version")
    fun getAllDeprecateDApps(): Observable<List<String>>

    /** get raw transaction list follow by account address
     */
    @GET("api/transactions/ui")
    fun getRawTransactionList(
        @Query("address") address: String, @Query("tokenAddress") tokenAddress: String?,
        @Query("page") page: Int, @Query("limit") limit: Int
    ): Observable<List<RawTransactionResponse?>?>

    /**
     * Newer form of the raw list: it adds a required network query and returns one
     * RawTransactionResponseList instead of a nullable list; a null tokenAddress is left out of
     * the query.
     */
    @GET("api/transactions/v2/ui")
    fun getRawTransactionListV2(
        @Query("address") address: String, @Query("tokenAddress") tokenAddress: String?,
        @Query("page") page: Int, @Query("limit") limit: Int,
        @Query("network") network: String
    ): Observable<RawTransactionResponseList>

    /** get raw transaction detail
     */
    @GET("api/transactions/ui/{hash}")
    fun getRawTransactionDetail(@Path("hash") hash: String): Observable<RawTransactionResponse>
}
