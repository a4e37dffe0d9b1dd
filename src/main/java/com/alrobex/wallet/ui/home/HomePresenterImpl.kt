/*
 * Drives the home screen from the active wallet, app settings and a token list cached as JSON in
 * tokenStore. Each request runs on an io thread and delivers its result on the main thread to a
 * small consumer or function object that is given this presenter. init, resume and hideProgress
 * all call fetchAllData, which starts the independent fetches. resume also starts a five-second
 * Timer, and showProgress stops it. updateTokenPrices refreshes balances and prices for the
 * entries in tokens, and UpdateAllTokenPriceAction writes the list back to the cache and redraws
 * both token sections.
 */
package com.alrobex.wallet.ui.home

import android.annotation.SuppressLint
import android.os.Handler
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.wallet.secret.AccountQuery
import app.saved.model.DappsStorage
import app.config.store.AppConfigurationStore
import app.candidate.model.TokenItem
import app.token.account.AccountTokenInteractor
import app.environment.NetworkConfig
import app.analytics.AnalyticsEvents
import app.home.adapter.HomeHeaderCell
import app.navigation.SplashNavigator
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.DexTokenChecker
import app.storage.Logger
import com.amplitude.api.Identify
import com.google.gson.Gson
import com.weldazo.w3jl.entity.NetworkProvider
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.model.pojo.wallet.WalletType
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone

class HomePresenterImpl(
        private var view: HomeMvpView
) : HomeView {
    private var ethClient: EthWalletApi? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Sent as the second argument of getAccountBalance in fetchBalance.
     */
    var balance: BigInteger? = null
    val walletRepository = AccountQuery()
    private val restApi = TomoBlackRestfulClient()
    val tokenStore = AccountTokenInteractor()
    var bookmarkStore = DappsStorage(view.context)
    private val configStore = AppConfigurationStore()

    /**
     * These clients take the provider when the presenter is built. onNetworkSelected stores a new
     * network id and restarts to the splash screen instead of rebuilding them.
     */
    private val web3Client = ClientBuilder().apply {
        this.setContext(this@HomePresenterImpl.view.context)
        this.setNetworkProvider(getProvider())
    }.buildWalletManager()

    private val balanceClient = ClientBuilder().apply {
        this.setContext(this@HomePresenterImpl.view.context)
        setNetworkProvider(getProvider())
    }.buildTokenService()

    val mainHandler = Handler()
    /**
     * The wallet id at the last fetch. resume compares it, ignoring case, with the current active
     * wallet to detect a switch.
     */
    private var lastWalletId = ""

    /**
     * Index 0 holds the native coin: updateTokenPrices skips it, and UpdateAllTokenPriceAction
     * saves the whole list when the last index completes.
     */
    val tokens: MutableList<TokenItem> = mutableListOf()

    /**
     * lastWalletId is set first so that a later resume compares against the wallet that was just
     * loaded. The calls below do not depend on each other's results, and the two reward fetches
     * return early on the Ethereum chain.
     */
    private fun fetchAllData() {
        lastWalletId = AppSettings.getInstance(view.context).activeWallet
        Logger.info("HomePresenter > fetchAllData > 173: " + AppSettings.getInstance(view.context).networkId)
        updateRatingState()
        fetchRecentTransactions()
        fetchAccountTokens()
        fetchTokenList()
        getDapps()
        loadBookmarks()
        updateMenuState()
    }

    fun getProvider() = NetworkConfig.getProvider()

    /**
     * Throws if there is no active wallet. A blank cache parses as "[]", and a null parse becomes
     * an empty list. For 4 tokens, requests start for indices 1, 2 and 3, and only the completion
     * for index 3 saves and redraws.
     */
    fun updateTokenPrices() {
        val wallet = walletRepository.getActiveWallet(true)!!
        val accountToken = tokenStore.currentAccountToken
        Logger.info("HomePresenter > updateAllTokenPrice > 484: " + tokens.joinToString("\n", "\n", "\n\n", -1, "...", ItemLabelFormatter.INSTANCE))
        val tokenListRef = Gson().run {
            fromJson<List<TokenItem>>(accountToken.data.ifBlank { "[]" }, ItemListTypeToken().type) ?: arrayListOf()
        }

        tokens.forEachIndexed { index, tokenItem ->
            if (index != 0) {
                val token = tokenItem.tokenWithBalance()
                // symbol!! throws if a token has no symbol. The price lookup uses the upper-cased
                // symbol.
                Observable.zip(
                        balanceClient.getBalance(wallet.address, token.tokenAddress ?: "").toObservable(),
                        restApi.getTokenPrice(token.symbol!!.toUpperCase()),
                        TokenBalanceUpdater(token, index, this, wallet, tokenListRef)
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(IgnoreErrorFunction.INSTANCE)
                        .doOnError(ErrorIgnoringConsumer.INSTANCE)
                        .doOnComplete(UpdateAllTokenPriceAction(index, this, wallet, tokenListRef))
                        .subscribe()
            }
        }
        // With the coin alone no token request completes, so the list is saved and shown here.
        if (tokens.size == 1) UpdateAllTokenPriceAction(0, this, wallet, tokenListRef).run()
    }

    /**
     * The refresh flag is true when any wallet has backupStatus 0. Otherwise it is true only when
     * the stored configuration has authType 0. A missing config or a null authType falls through
     * to false, and an exception leaves the view unchanged.
     */
    private fun updateMenuState() {
        try {
            if (walletRepository.getAllWallet(true).any {
                        it.backupStatus == 0
                    }) view.setRefreshing(true)
            else {
                configStore.readSingle()?.authType?.let {
                    if (it == 0) {
                        view.setRefreshing(true)
                        return
                    }
                }
                view.setRefreshing(false)
            }
        } catch (e: Throwable) {
            Logger.error("HomePresenter > updateMenuState: ${e.localizedMessage}")
        }
    }

    override fun hideProgress() {
        fetchAllData()
    }

    /**
     * Production shows no label, and develop mode shows a two-line label.
     */
    override fun getNetworkName(): String {
        return AppSettings.getInstance(view.context).appMode.let {
            when (it) {
                AppConstants.Environment.PRODUCT -> ""
                AppConstants.Environment.DEVELOP -> "Dev\nmode"
            }
        }
    }

    /**
     * onErrorReturn sits after doOnNext, so on failure the fallback value reaches subscribe
     * without passing through TransactionDedupeConsumer.
     */
    fun fetchTokenList() {
        restApi.getRawTransactionList(walletRepository.getWalletAddress(), 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(RefreshDisposableConsumer(this))
                .doOnNext(TransactionDedupeConsumer(this))
                .onErrorReturn(EmptyTransactionsOnErrorFunction.INSTANCE)
                .subscribe()
    }

    /**
     * The analytics call is skipped when getAmplitude returns null. ethClient is rebuilt here with
     * the current provider.
     */
    override fun init() {
        val identify = Identify()
        // Reports the wallet count.
        identify.set("NumberOfWallet", walletRepository.getAllWallet(true).size)
        AnalyticsEvents.getAmplitude()?.identify(identify)

        view.setRewardVisible(true)
        ethClient = ClientBuilder().apply {
            this.setContext(this@HomePresenterImpl.view.context)
            this.setNetworkProvider(getProvider())
        }.buildWalletManager()

        lastWalletId = AppSettings.getInstance(view.context).activeWallet
        fetchAllData()
    }

    fun getView() = view

    /**
     * On Ethereum the reward area is hidden and no withdrawal request is made.
     */
    fun fetchAccountTokens() {
        if (getProvider().chain == "Ethereum") {
            view.setRewardVisible(false)
            return
        }

        restApi.getWithdrawal(walletRepository.getWalletAddress(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CancelDisposableConsumer(this))
                .doOnNext(WithdrawListConsumer(this))
                .onErrorReturn(EmptyWithdrawListOnErrorFunction.INSTANCE)
                .subscribe()
    }

    /**
     * The list is copied before trimming, so subList is a view of that copy. For example, 7
     * enabled non-DEX tokens give the first 5 in cached order.
     */
    override fun getBalanceItems(): List<TokenItem> {
        return getCachedAssets().filter {
            it.isEnabled() && !DexTokenChecker.isDexToken(it.address, view.context)
        }.toList().apply {
            Logger.info("HomePresenter > getCachedTokens > 426: " + joinToString(" - ", "=====\n", transform = TokenLabelFormatter.INSTANCE))
        }.let {
            when {
                it.size > 5 -> it.subList(0, 5)
                else -> it
            }
        }
    }

    /**
     * Mirrors getBalanceItems but keeps only the enabled DEX tokens, again capped at the first
     * five.
     */
    override fun getTokenItems(): List<TokenItem> {
        return getCachedAssets().filter {
            it.isEnabled() && DexTokenChecker.isDexToken(it.address, view.context)
        }.toList().apply {
            Logger.info("HomePresenter > getCachedWrappedTokens > 432: " + joinToString(" - ", "=====\n", transform = TokenSummaryFormatter.INSTANCE))
        }.let {
            when {
                it.size > 5 -> it.subList(0, 5)
                else -> it
            }
        }
    }

    /**
     * Each bookmark becomes a full-type application entry, using its URL as both the address and
     * the description.
     */
    fun loadBookmarks() {
        val items = mutableListOf<ApplicationItem>()
        bookmarkStore.getBookmarks().forEach {
            items.add(ApplicationItem().apply {
                name = it.title
                url = it.url
                description = it.url
                thumbnail = it.thumbs
                type = "full"
                fromBookmark = true
                // Chain id 1 maps to "ethereum", and every other id maps to "alrobex".
                network = if (it.chainId == 1) "ethereum" else "alrobex"
                networkId = it.chainId.toString()
            })
        }
        view.showApplicationList(items)
    }

    /**
     * A null or empty cache yields a new empty list. Otherwise the stored JSON is parsed as a list
     * of TokenItem.
     */
    fun getCachedAssets(): List<TokenItem> {
        val n = NetworkConfig.getProvider()
        Logger.info("HomePresenter > getCachedAssets > 424: ${n.id}")
        return tokenStore.currentAccountToken.data.let {
            if (it.isNullOrEmpty()) arrayListOf()
            else Gson().fromJson(it, TokenListTypeToken().type)
        }
    }

    /**
     * Throws if no active wallet exists.
     */
    override fun getWallet() = walletRepository.getActiveWallet(true)!!

    fun getDapps() {
        Logger.info("HomePresenter > getDapps > 293: !!!!!")
        restApi.getApplicationList(1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(DisposableConsumer(this))
                .doOnNext(DappListConsumer(this))
                .onErrorReturn(EmptyDappListOnError.INSTANCE)
                .subscribe()
    }

    /**
     * A missing preference or a null prefs object counts as true. The share message needs
     * backupStatus 0 and a wallet not created as WalletType.default, and a null wallet gives
     * false. The rating needs openAppCount % 20 == 1, so a count of 21 shows it and 20 does not.
     * Rating and share message are never both true.
     */
    fun updateRatingState() {
        val wallet = walletRepository.getActiveWallet(true)
        var showRating = AppSettings.getInstance(view.context).prefs?.getBoolean("show_rating", true)
        if (showRating == null) {
            showRating = true
        }
        val count = AppSettings.getInstance(view.context).openAppCount
        var showShareMessage = wallet?.backupStatus == 0

        if (wallet?.createFrom == WalletType.default) {
            showShareMessage = false
        }

        val model = HomeHeaderCell.HomeHeaderCellViewModel(showRating && count % 20 == 1 && !showShareMessage, showShareMessage)
        view.showHeader(model)
    }

    @SuppressLint("SimpleDateFormat", "RxLeakedSubscription", "RxSubscribeOnError")
    fun fetchRecentTransactions() {
        if (getProvider().chain == "Ethereum") {
            view.setRewardVisible(false)
            return
        }

        val c = Calendar.getInstance()
        val utcTime = c.timeInMillis
        // The 'Z' is a quoted literal, so the formatter zone must be UTC. Otherwise the local time
        // would be labelled as UTC.
        val endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(utcTime))
        restApi.getRewardSummary(endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(TrackDisposableConsumer(this))
                .doOnNext(RewardDialogConsumer(this))
                .doOnError(RewardSummaryErrorConsumer.INSTANCE)
                .onErrorReturn(DefaultRewardOnErrorFunction(this))
                .subscribe()
    }

    override fun onNetworkSelected(value: Int) {
        // Values outside 0..1 are ignored. 0 selects AlroBex and 1 selects Ethereum, and develop
        // mode picks their test networks.
        if (value in 0..1) {
            try {
                val settings = AppSettings.getInstance(view.context)
                val mode = settings.appMode
                // The else branch cannot be reached because the value was already checked to be in
                // 0..1.
                val networkId = when (value) {
                    0 -> when {
                        mode == AppConstants.Environment.DEVELOP -> NetworkProvider.TOMO_TEST_NET.id
                        else -> NetworkProvider.TOMO_MAIN_NET.id
                    }
                    1 -> when {
                        mode == AppConstants.Environment.DEVELOP -> NetworkProvider.ETH_ROPSTEN.id
                        else -> NetworkProvider.ETHEREUM_MAIN_NET.id
                    }
                    else -> -100
                }
                Logger.info("HomePresenter > onNetworkSwitched > 163: $networkId")
                // The id is stored before the restart so the relaunched screens read the new
                // network.
                settings.networkId = networkId

                // Throws, and is caught below, when the view's context is not a BaseActivity.
                SplashNavigator.restartToSplash(view.context as BaseActivity)
            } catch (e: Throwable) {
                Logger.error("HomePresenter > onNetworkSwitched > 146: ${e.localizedMessage}")
            }
        }
    }

    override fun resume() {
        // A different active wallet since the last fetch ends the view's refresh state.
        if (!AppSettings.getInstance(view.context).activeWallet.equals(lastWalletId, true)) {
            view.onRefreshComplete()
        }

        // The cached lists are shown at once, before any network result arrives.
        view.showTokenBalances(walletRepository.getActiveWallet(true)!! to getBalanceItems())
        view.showWalletTokens(walletRepository.getActiveWallet(true)!! to getTokenItems())

        // Each call makes a new Timer that runs RefreshTimerTask immediately and then every 5000
        // ms. showProgress must run before the next resume, or the earlier timer is no longer
        // referenced and keeps firing.
        timer = Timer()
        timerTask = RefreshTimerTask(this).also {
            timer!!.schedule(it, 0, 5000)
        }

        fetchAllData()
    }

    /**
     * refreshToken is only passed to ShowLoadingConsumer. On error, CachedBalanceOnErrorFunction
     * supplies the value for the Single.
     */
    fun fetchBalance(refreshToken: Boolean) {
        web3Client.getAccountBalance(walletRepository.getWalletAddress(), balance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingConsumer(this, refreshToken))
                .doOnSuccess(BalanceConsumer(this))
                .doOnError(TomoPriceErrorConsumer(this))
                .onErrorReturn(CachedBalanceOnErrorFunction(this))
                .subscribe()
    }

    /**
     * A cancelled Timer cannot be scheduled again, so resume creates a new one. purge drops the
     * cancelled tasks from its queue.
     */
    override fun showProgress() {
        timer?.cancel()
        timer?.purge()
    }

    fun getNativeTokenPrice(token: TokenWithBalance) {
        Logger.info("HomePresenter > getNativeTokenPrice > 381: $token")
        // A token without a symbol falls back to a fixed default symbol.
        restApi.getTokenPrice(token.symbol ?: "TOMO")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(AddDisposableConsumer(this))
                .doOnNext(TokenPriceUpdateConsumer(this, token))
                .doOnError(TomoPriceErrorConsumer(this))
                .onErrorReturn(ZeroPriceFunction.INSTANCE)
                .subscribe()
    }

    /**
     * Failures go to TokenBalanceErrorConsumer instead of a fallback value. The view keeps the
     * subscription through trackSubscription.
     */
    @SuppressLint("CheckResult")
    fun getAllTokenBalance(token: TokenWithBalance) {
        val walletId = walletRepository.getWalletAddress()
        Logger.info("HomePresenter > getAllTokenBalance > 439: $token")
        restApi.getAccountAllTokens(walletId, 1, 150)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TokenBalanceConsumer(this, token), TokenBalanceErrorConsumer(this)).also {
                    view.trackSubscription(it)
                }
    }
}
