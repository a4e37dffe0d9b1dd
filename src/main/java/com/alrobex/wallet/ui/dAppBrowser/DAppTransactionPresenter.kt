/*
 * Backs the dApp browser. It reads the app item from the starting intent and builds wallet
 * services for that item's network. For each sign request, it decides whether the view shows a
 * confirm screen or signs automatically. Auto-sign is keyed by URL host in an in-memory list that
 * setAutoSign maintains and that lives only as long as the presenter. init must run before
 * estimateGas, which dereferences ethWalletApi with the !! operator. Bookmarks and history are
 * written to DappsStorage with a thumbnail file name derived from the URL.
 */
package com.alrobex.wallet.ui.dAppBrowser

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.TokenApi
import app.token.WalletService
import app.chain.util.EtherConverter
import app.chain.util.NetworkConfig
import app.config.store.AppConfigurationStore
import app.saved.model.DappsStorage
import app.saved.model.SavedItem
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import app.navigation.DAppBrowserRouter
import com.weldazo.w3jl.entity.NetworkProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.analytics.AnalyticsEvents
import app.storage.AppConstants
import app.storage.Logger
import com.google.gson.Gson
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import trust.core.entity.Message
import trust.core.entity.Transaction
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.net.URL
import java.util.ArrayList
import java.util.Calendar

class DAppTransactionPresenter(val view: DAppBrowserView) : DAppBrowserPresenter {

    /**
     * Both services are null until init builds them; they are also read through the companion
     * accessors.
     */
    internal var walletService: WalletService? = null
    internal var ethWalletApi: EthWalletApi? = null
    private val accountQuery = AccountQuery()
    /**
     * Hosts with auto-sign on; setAutoSign keeps each host at most once.
     */
    private val trustedDomains = ArrayList<String>()
    private val dappsStorage = DappsStorage(view.getContext())
    private val tokenApi = ClientBuilder().buildTokenService()

    override fun getWallet(): TomoWallet {
        // Throws NullPointerException when no active wallet is returned.
        return accountQuery.getActiveWallet(true)!!
    }

    override fun getData(): ApplicationItem {
        val gson = Gson()
        val applicationItem: ApplicationItem? = gson.fromJson(
                (view.getContext() as Activity).intent.getStringExtra(DAppBrowserRouter.getDataKey()),
                ApplicationItem::class.java
        )
        // Gson returns null for a null string, so a missing extra makes this throw
        // NullPointerException.
        return applicationItem!!
    }

    override fun init() {
        val item = getData()
        // Falls back to 88 when the item has no networkId; performBookmark uses the same default.
        val networkId = (item.networkId?.toInt() ?: 88)
        Logger.debug("DAppBrowserPresenter > init > 198: $item")
        Logger.debug("DAppBrowserPresenter > init > 198: $networkId")
        view.onLoadContent(Pair(accountQuery.getWalletAddress(), item))
        walletService = ClientBuilder().apply { setContext(view.getContext()) }.buildKeyStore()
        ethWalletApi = ClientBuilder().apply {
            setContext(view.getContext())
            // toByte keeps only the low eight bits, so an id of 300 would select provider 44.
            setNetworkProvider(NetworkProvider.getByNetworkId(networkId.toByte()))
        }.buildWalletManager()
        // The view receives the address and item before the services are built, and the URL is
        // loaded only after both exist.
        view.loadUrl(item)
    }

    override fun isAutoSignEnabled(domain: String): Boolean {
        val host = extractHost(domain)
        return trustedDomains.contains(host)
    }

    override fun setAutoSign(domain: String, checked: Boolean) {
        val host = extractHost(domain)

        if (checked) {
            // trigger auto confirm on analytics
            val analytics = AnalyticsEvents.getAmplitude()
            analytics?.logEvent(AnalyticsEvents.getTxOnAutoConfirm())

            // add domain to dapp white list
            if (!trustedDomains.contains(host))
                // The guard keeps repeated enabling from storing the host twice, so a single
                // remove below is enough to clear it.
                trustedDomains.add(host)
        } else {
            // trigger auto confirm on analytics
            val analytics = AnalyticsEvents.getAmplitude()
            analytics?.logEvent(AnalyticsEvents.getTxOffAutoConfirm())

            // remove dapp from white list
            trustedDomains.remove(host)
        }
    }

    override fun isTrustedUrl(url: String): Boolean {
        // A URL counts as trusted only when it is bookmarked; the lookup item carries just the
        // URL.
        return dappsStorage.isBookmarked(
                SavedItem().apply { this.url = url }
        )
    }

    override fun performHistory(url: String, iconUrl: String?, title: String?): Boolean {
        try {
            // The built-in dApp URL is never written to history and reports false.
            if (url == AppConstants.dappUrl)
                return false
            dappsStorage.addHistory(
                    SavedItem().apply {
                        this.url = url
                        this.thumbs = url.replace("/", "-")
                                .replace(".", "-")
                                .replace("http:", "")
                                .replace("https:", "") +
                                ".jpg"
                        this.title = title.orEmpty()
                        this.dateAdded = Calendar.getInstance().timeInMillis
                        setAddedBy(accountQuery.getWalletAddress())
                    }
            )
            return true
        } catch (e: Exception) {
            Logger.error("performHistory: $e")
            return false
        }
    }

    override fun performBookmark(url: String, iconUrl: String?, title: String?): Boolean {
        try {
            if (isTrustedUrl(url)) {
                dappsStorage.removeBookmark(url)
                // Removing a bookmark also deletes its thumbnail from the private imageDir, using
                // the same name rule as when it was added. This path falls through to return
                // false, so true means only that a bookmark was added.
                val directory = ContextWrapper(view.getContext().applicationContext).getDir("imageDir", Context.MODE_PRIVATE)
                File(directory,
                        url.replace("/", "-")
                                .replace(".", "-")
                                .replace("http:", "")
                                .replace("https:", "") +
                                ".jpg").delete()
            } else {
                dappsStorage.addBookmark(
                        SavedItem().apply {
                            this.url = url
                            this.thumbs = url.replace("/", "-")
                                    .replace(".", "-")
                                    .replace("http:", "")
                                    .replace("https:", "") +
                                    ".jpg"
                            this.title = title.orEmpty()
                            this.dateAdded = Calendar.getInstance().timeInMillis
                            setAddedBy(accountQuery.getWalletAddress())
                            // Stored chain id 60 picks the wallet RPC URL; any other id, including
                            // the default 88, picks the mainnet URL.
                            chainId = getData().networkId?.toInt() ?: 88
                            setRpcUrl(if (chainId == 60) NetworkConfig.getWalletRpcUrl()
                            else NetworkConfig.getMainnetUrl())
                        }
                )
                return true
            }
        } catch (e: Exception) {
            Logger.error("performBookmark: $e")
        }
        return false
    }

    override fun handleSignMessage(message: Message<String>, id: Int) {
        val domain = message.url
        if (!isAutoSignEnabled(domain))
            view.showSignFragment(message, id)
        else
            view.showAutoSignMessage(message, id)
    }

    override fun signMessage(message: Message<String>, id: Int) {
        // Fetches the private key for the current wallet address and hands it, with the message
        // and id, to AutoSignMessageCallback.
        WalletSecretInteractor().getPKey(accountQuery.getWalletAddress(), AutoSignMessageCallback(this, message, id))
    }

    private fun extractHost(domain: String): String {
        return try {
            // A string that does not parse as a URL is returned unchanged, so "a.io" without a
            // scheme is kept whole as the key.
            URL(domain).host
        } catch (e: NullPointerException) {
            ""
        } catch (e: Exception) {
            domain
        }
    }

    override fun handleTransaction(domain: String, transaction: Transaction) {
        // With no payload, auto-sign needs a trusted host and an amount no greater than tokenLimit
        // in ether. The test is <= 0, so an amount equal to the limit still signs automatically. A
        // missing value counts as zero.
        if (transaction.payload.isNullOrEmpty()) {
            if (isAutoSignEnabled(domain)) {
                val amount = transaction.value ?: BigInteger.ZERO
                // sign automatically when the amount is within the limit
                if (EtherConverter.weiToEther(amount)
                                .compareTo(BigDecimal(AppConstants.tokenLimit)) <= 0) {
                    view.showAutoSignTransaction(transaction)
                    return
                }
            }
            view.showSignTransaction(transaction)
            return
        }

        // Only a payload classified as TRANSFER is decoded; every other selector is treated like a
        // plain value transfer.
        when (tokenApi.selectorOf(transaction.payload)) {
            TokenApi.FunctionSelector.TRANSFER -> {
                val params = tokenApi.getFunctionNames(transaction.payload)
                if (!isAutoSignEnabled(domain))
                    // params[1] must be a decimal integer string, or BigInteger throws
                    // NumberFormatException. Unlike the other branches, auto-sign here has no
                    // amount check.
                    view.showSignTrc20(transaction, params[0], BigInteger(params[1]))
                else
                    view.showAutoSignTrc20(transaction, params[0], BigInteger(params[1]))
            }
            else -> {
                val amount = transaction.value ?: BigInteger.ZERO
                if (isAutoSignEnabled(domain) && EtherConverter.weiToEther(amount)
                                .compareTo(BigDecimal(AppConstants.tokenLimit)) <= 0)
                    view.showAutoSignTransaction(transaction)
                else
                    view.showSignTransaction(transaction)
            }
        }
    }

    /**
     * Runs on an IO thread and delivers on the main thread. Because onErrorReturn comes before
     * doOnSuccess, a failed estimate still reaches EstimateGasSuccessConsumer with whatever
     * EstimateGasErrorMapper returns. The subscription is not kept, so it cannot be cancelled
     * here.
     */
    override fun estimateGas(domain: String, transaction: Transaction) {
        Logger.debug("estimateGas call: ")
        val mainWallet: TomoWallet? = accountQuery.getActiveWallet(true)
        // Throws NullPointerException if init has not run or no active wallet exists. A missing
        // recipient becomes an empty string, and a missing value or gas price becomes zero.
        ethWalletApi!!.estimateGas(
                mainWallet?.address!!,
                transaction.recipient?.toString().orEmpty(),
                transaction.value ?: BigInteger.ZERO,
                transaction.gasPrice ?: BigInteger.ZERO,
                BigInteger.valueOf(transaction.gasLimit),
                transaction.payload.orEmpty()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(EstimateGasStartLogger.INSTANCE)
                .doOnError(EstimateGasErrorLogger.INSTANCE)
                .onErrorReturn(EstimateGasErrorMapper.INSTANCE)
                .doOnSuccess(EstimateGasSuccessConsumer<Any>(this, domain, transaction))
                .subscribe()
    }

    fun autoSignTransaction(domain: String, transaction: Transaction, estimatedGasLimit: BigInteger) {
        // Checked again here, so turning auto-sign off before the estimate returns stops the
        // signing.
        if (!isAutoSignEnabled(domain)) return
        try {
            // If the transaction has no gas price and the stored configuration or its default is
            // missing, BigInteger(null) throws and the catch reports an error.
            val gasPrice: BigInteger = transaction.gasPrice
                    ?: BigInteger((AppConfigurationStore().readSingle() as AppConfiguration?)?.defaultGasPrice)
            val gasLimit = BigInteger.valueOf(transaction.gasLimit)

            // Takes the larger of the requested and estimated limits. For example, 21000 requested
            // against 30000 estimated gives 30000, and equal values take the estimate.
            val finalGasLimit = if (gasLimit.compareTo(estimatedGasLimit) > 0)
                BigInteger.valueOf(transaction.gasLimit)
            else estimatedGasLimit
            Logger.debug("autoSignTransaction: $domain")
            Logger.debug("autoSignTransaction: $estimatedGasLimit")
            Logger.debug("autoSignTransaction: ${transaction.gasLimit}")
            // sign transaction
            WalletSecretInteractor().getPKey(accountQuery.getWalletAddress(), SignedTransactionCallback(this, transaction, gasPrice, finalGasLimit))
        } catch (e: Exception) {
            // localizedMessage may be null and is passed to the view as it is.
            view.onSignTransactionError(transaction, e.localizedMessage)
            Logger.error("autoSignTransaction: ${e.localizedMessage}")
        }
    }
    companion object {
        /**
         * Both accessors return null until init has built the services.
         */
        @JvmStatic fun getWalletApi(presenter: DAppTransactionPresenter) = presenter.ethWalletApi
        @JvmStatic fun getWalletService(presenter: DAppTransactionPresenter) = presenter.walletService
    }
}
