/*
 * Runs the splash screen's startup. It checks that the secret store holds every secret before
 * doing anything else. It then fires background requests for gas price, deprecated dApps and
 * wrapped tokens, whose results go to consumer objects holding this presenter. Next it reads the
 * stored wallets. When at least one wallet exists, it moves secrets out of the wallet records
 * once, registers the push token, routes the launching intent's deep link and logs analytics for
 * each wallet. The view's context is cast to BaseActivity throughout, so the view must be backed
 * by an activity.
 */
package com.alrobex.wallet.ui.splash

import android.content.Intent
import android.util.Patterns
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import app.config.store.AppConfigurationStore
import app.navigation.DAppBrowserRouter
import app.navigation.SendTokenNavigator
import app.navigation.SplashNavigator
import app.navigation.TroubleShootingRouter
import app.navigation.WalletConnectRouter
import app.environment.NetworkConfig
import app.analytics.AnalyticsEvents
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import app.storage.QrCodeParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.message.DeepLink
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class SplashPresenter(val view: SplashView) : SplashResultCallback {
    private val dataStore = AccountQuery()
    private val restApi = TomoBlackRestfulClient()
    /**
     * Lazy, so view.getContext() is read only on first access rather than at construction.
     */
    val preferences: AppSettings by lazy { AppSettings.getInstance(view.getContext()) }
    val cache = AppConfigurationStore()
    private val keyStore = WalletSecretInteractor()

    private fun checkAccess(): Boolean {
        // Uses a fresh interactor instead of keyStore; when a secret is missing it opens
        // troubleshooting and returns false, which makes init skip every load.
        return if (!WalletSecretInteractor().allSecretsPresent()) {
            TroubleShootingRouter.instance.openTroubleshooting(view.getContext() as BaseActivity)
            false
        } else {
            true
        }
    }

    private fun loadConfig() {
        // Failures are logged and turned into an empty list, so no error reaches the bare
        // subscribe(); successful results reach TokenCacheConsumer on the main thread.
        restApi.getAllWrappedTokens()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(TokenCacheConsumer(this))
                .doOnError { e -> Logger.instance.logError(e) }
                .onErrorReturn { listOf() }
                .subscribe()
    }

    private fun loadNotices() {
        // subscribeOn affects the source wherever it sits in the chain, so the request still runs
        // on io while observeOn delivers to GasPriceConsumer on the main thread; errors are
        // dropped silently.
        restApi.getDefaultGasPrice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(GasPriceConsumer(this))
                .doOnError { e -> }
                .onErrorReturn { null }
                .doOnComplete { }
                .subscribe()
    }

    private fun loadMarket() {
        // Same pattern as loadNotices: io request, main-thread delivery to
        // DeprecatedDappsConsumer, and a failure replaced by an empty list.
        restApi.getAllDeprecatedDApps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(DeprecatedDappsConsumer(this))
                .doOnError { e -> }
                .onErrorReturn { listOf() }
                .doOnComplete { }
                .subscribe()

    }

    private fun loadWallets() {
        val wallets = dataStore.getWallets(true)

        // With no wallets the progress indicator is hidden and nothing is migrated, registered or
        // routed.
        if (wallets.isEmpty()) {
            view.hideProgress()

        } else {
            // Migration runs before the other steps and reads wallets again through
            // getWallets(false).
            migrateWallets()
            registerPushToken(wallets)
            // The first wallet is only a fallback; checkDeepLink prefers the result of
            // dataStore.getWallet(true).
            checkDeepLink(wallets[0])
            trackWallets(wallets)

        }
    }

    // One-time move of mnemonics and private keys from the wallet records into the secret store
    private fun migrateWallets() {
        try {
            val preferences = AppSettings.getInstance(view.getContext())
            // The flag is set only after the loop finishes, so any exception leaves it false and
            // the whole migration is retried on the next launch.
            if (preferences.isWalletSeparated) return
            val keystore = WalletSecretInteractor()
            val wallets = dataStore.getWallets(false)
            wallets.forEach {
                // Records whose key and mnemonic are already empty are skipped, so a retried run
                // does not overwrite secrets saved on an earlier pass.
                if (it.privateKey.isNotEmpty() || it.mnemonic.isNotEmpty()) {
                    // Secrets are saved before the record fields are cleared; if saveWallet
                    // throws, the catch returns before the record loses its copy.
                    keystore.saveWallet(it.address, StringBuilder(it.mnemonic), StringBuilder(it.privateKey))
                    it.privateKey = ""
                    it.mnemonic = ""
                    dataStore.update(it, 0, 0)
                }

            }
            AppSettings.getInstance(view.getContext()).isWalletSeparated = true
        } catch (ex: Throwable) {
            return
        }
    }

    /**
     * The three network loads are asynchronous, so loadWallets works on local data without waiting
     * for them.
     */
    override fun init() {
        if (!checkAccess()) return

        loadNotices()

        loadWallets()

        loadMarket()

        loadConfig()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores the request and result codes; every activity result restarts the splash flow.
        SplashNavigator.instance.restartToSplash(view.getContext() as BaseActivity)
    }

    override fun start() {
        init()
    }

    private fun trackWallets(wallets: List<TomoWallet>) {
        try {

            // Each entry pairs a wallet with a boolean; privateKeyLength is derived from that
            // boolean as a fixed 64 or 0 rather than measured from a key.
            val allWalletInfo = keyStore.getAllWalletWithSecretInfo()
            allWalletInfo.forEach {
                val wallet = it.first
                val walletInfo = JSONObject()
                walletInfo.put("address", wallet.address)
                walletInfo.put("readOnly", false)
                walletInfo.put("createdAt", wallet.createAt)
                walletInfo.put("createdBy", wallet.createFrom)
                walletInfo.put("backUpStatus", wallet.backupStatus)
                walletInfo.put("hasPrivateKey", it.second)
                walletInfo.put("privateKeyLength", if (it.second) 64 else 0)
                // When no Amplitude client is available the event is skipped; exceptions from any
                // wallet are only logged.
                AnalyticsEvents.getAmplitude()?.apply {
                    this.logEvent(AnalyticsEvents.getWalletInfo(), walletInfo)
                }

            }
        } catch (ex: Throwable) {
            Logger.instance.logError("SplashPresenter > checkWalletInfo: " + ex.localizedMessage)
        }
    }

    private fun registerPushToken(wallets: List<TomoWallet>) {
        try {
            val token = AppSettings.getInstance(view.getContext()).fcmToken
            // Without a stored FCM token nothing is sent.
            if (token.isEmpty()) return
            val listAddresses = ArrayList<String>()
            val listWalletNames = ArrayList<String>()
            wallets.forEach {
                listAddresses.add(it.address)
                val name = if (it.walletName.isEmpty()) {
                    view.getContext().getString(R.string.unname_account)
                } else {
                    it.walletName
                }
                // Commas are replaced so the joined name list stays aligned with the address list,
                // e.g. "Main, A" at 0xA and an empty name at 0xB give "0xA,0xB" and "Main
                // A,<unnamed label>".
                listWalletNames.add(name.replace(",", " "))
            }
            val addressesList = listAddresses.joinToString(separator = ",")
            val walletNamesList = listWalletNames.joinToString(separator = ",")
            restApi.registerFcmToken(token, addressesList, walletNamesList)
                    .onErrorReturn { it -> JsonObject() }
                    .doOnNext { ignore -> }
                    .doOnError { err -> }
                    .doOnComplete { }
                    .subscribe()
        } catch (ex: Throwable) {
            Logger.instance.logError("SplashPresenter > registerFCM: " + ex.localizedMessage)
        }
    }

    private fun checkDeepLink(sharedWallet: TomoWallet) {
        // Prefers the wallet returned by getWallet(true) and falls back to the first wallet passed
        // in.
        val wallet = dataStore.getWallet(true) ?: sharedWallet
        try {
            val action = (view.getContext() as BaseActivity).intent?.action
            val data = (view.getContext() as BaseActivity).intent?.data

            Logger.instance.log("SplashPresenter > checkDeepLink > 218: $action")
            Logger.instance.log("SplashPresenter > checkDeepLink > 218: $data")
            Logger.instance.logIntent((view.getContext() as BaseActivity).intent, "ABC")
            when {
                // The custom scheme is rewritten to the first entry of AppConstants.uriSchemes
                // before parsing. Parse code 3 with subtype "dapp" opens the dApp URL, any other
                // subtype of 3 opens send-token, and -1 or any other code shows the wallet.
                action == Intent.ACTION_VIEW && data.toString().startsWith("alrobex://") -> {
                    val deepLinkData = data.toString().replaceFirst("alrobex://",
                            AppConstants.uriSchemes[0])
                    val parsedData = QrCodeParser.parse(deepLinkData)

                    when (parsedData.first) {
                        -1 -> view.showWallet(wallet)

                        3 -> when (parsedData.second) {
                            "dapp" -> openDappUrl(wallet, parsedData.third)
                            else -> SendTokenNavigator.instance.openSendTokenFromDeepLink((view.getContext() as BaseActivity), deepLinkData)
                        }
                        else -> view.showWallet(wallet)
                    }
                }
                // WalletConnect URIs go straight to the detail screen, and the splash activity is
                // finished so it does not stay in the back stack.
                action == Intent.ACTION_VIEW && data.toString().startsWith("wc:") -> {
                    WalletConnectRouter.instance
                            .openWalletConnectDetail(
                                    (view.getContext() as SplashActivity),
                                    data.toString()
                            )
                    (view.getContext() as SplashActivity).finish()
                }
                // deeplinkData is checked before transactionData, so an intent carrying both only
                // takes this branch.
                action == "open-by-deeplink" &&
                        (view.getContext() as BaseActivity).intent?.hasExtra("deeplinkData") == true -> {
                    openDeepLink((view.getContext() as BaseActivity).intent?.getStringExtra("deeplinkData"), wallet)
                }
                action == "open-by-deeplink" &&
                        (view.getContext() as BaseActivity).intent?.hasExtra("transactionData") == true -> {
                    // A null extra returns from checkDeepLink right after showing the wallet.
                    val transactionData = (view.getContext() as BaseActivity).intent?.getStringExtra("transactionData")
                            ?: return view.showWallet(wallet)

                    val gson = Gson()
                    val deeplink = gson.fromJson(transactionData, DeepLink::class.java)
                    val parsedData = QrCodeParser.parse(deeplink.deepLink)
                    // Here parse code 2 leads to send-token, unlike the custom-scheme branch,
                    // which routes code 3.
                    when (parsedData.first) {
                        -1 -> view.showWallet(wallet)

                        2 -> {
                            SendTokenNavigator.instance.openSendTokenFromDeepLink((view.getContext() as BaseActivity), deeplink.deepLink)
                        }
                        else -> view.showWallet(wallet)
                    }
                }
                else -> {
                    view.showWallet(wallet)

                }
            }
        } catch (ex: Exception) {
            // Any exception in routing, such as malformed JSON, is logged and falls back to
            // showing the wallet.
            Logger.instance.logException(ex)
            view.showWallet(wallet)

        }
    }

    private fun openDeepLink(deepLinkData: String?, wallet: TomoWallet) {
        try {

            val gson = Gson()
            val deeplink = gson.fromJson(deepLinkData, DeepLink::class.java)

            val url = deeplink.deepLink.replace("alrobex://dapp?url=", "")
                    .replace("alrobex:dapp?url=", "")

            if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
                DAppBrowserRouter().openDAppBrowser(view.getContext(),
                        ApplicationItem(null, null, null, "full", url,
                                NetworkConfig.getProvider().networkProvider, "88", false)
                        , true)
                (view.getContext() as BaseActivity).finish()
            } else {
                // Text that is not a web URL after stripping shows the wallet instead of a
                // browser.
                view.showWallet(wallet)
            }
        } catch (ex: Throwable) {
            Logger.instance.logError("SplashPresenter > openDeepLink: " + ex.localizedMessage)
            view.showWallet(wallet)
        }
    }

    private fun openDappUrl(sharedWallet: TomoWallet, parsedData: Map<String, String>) {
        // A missing url parameter falls back to the wallet; otherwise the browser opens with
        // network "alrobex", and unlike openDeepLink the splash activity is not finished here.
        val url = parsedData["url"]

        if (url == null) {
            view.showWallet(sharedWallet)
            return
        }

        val data = ApplicationItem()
        data.network = "alrobex"
        data.type = "full"
        data.url = url

        DAppBrowserRouter().openDAppBrowser(view.getContext(), data, true)

    }
}
