package com.alrobex.wallet.ui.dAppBrowser

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.TokenApi
import app.token.WalletService
import app.chain.util.EtherConverter
import app.chain.sdk.util.NetworkConfig
import app.config.store.AppConfigurationStore
import app.saved.model.DappsStorage
import app.saved.model.SavedItem
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import app.navigation.DAppBrowserRouter
import app.wallet.core.service.NetworkProvider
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

    internal var walletService: WalletService? = null
    internal var ethWalletApi: EthWalletApi? = null
    private val accountQuery = AccountQuery()
    private val trustedDomains = ArrayList<String>()
    private val dappsStorage = DappsStorage(view.getContext())
    private val tokenApi = ClientBuilder().buildTokenService()

    override fun getWallet(): TomoWallet {
        return accountQuery.getActiveWallet(true)!!
    }

    override fun getData(): ApplicationItem {
        val gson = Gson()
        val applicationItem: ApplicationItem? = gson.fromJson(
                (view.getContext() as Activity).intent.getStringExtra(DAppBrowserRouter.getDataKey()),
                ApplicationItem::class.java
        )
        return applicationItem!!
    }

    override fun init() {
        val item = getData()
        val networkId = (item.networkId?.toInt() ?: 88)
        Logger.debug("DAppBrowserPresenter > init > 198: $item")
        Logger.debug("DAppBrowserPresenter > init > 198: $networkId")
        view.showWallet(Pair(accountQuery.getWalletAddress(), item))
        walletService = ClientBuilder().apply { setContext(view.getContext()) }.buildKeyStore()
        ethWalletApi = ClientBuilder().apply {
            setContext(view.getContext())
            setNetworkProvider(NetworkProvider.fromChainId(networkId))
        }.buildWalletManager()
        view.loadApplication(item)
    }

    override fun isAutoSignEnabled(domain: String): Boolean {
        val host = extractHost(domain)
        return trustedDomains.contains(host)
    }

    override fun setAutoSign(domain: String, checked: Boolean) {
        val host = extractHost(domain)

        if (checked) {
            // trigger auto confirm on analytics
            val analytics = AnalyticsEvents.getClient()
            analytics?.b(AnalyticsEvents.getTxOnAutoConfirm())

            // add domain to dapp white list
            if (!trustedDomains.contains(host))
                trustedDomains.add(host)
        } else {
            // trigger auto confirm on analytics
            val analytics = AnalyticsEvents.getClient()
            analytics?.b(AnalyticsEvents.getTxOffAutoConfirm())

            // remove dapp from white list
            trustedDomains.remove(host)
        }
    }

    override fun isTrustedUrl(url: String): Boolean {
        return dappsStorage.isBookmarked(
                SavedItem().apply { this.url = url }
        )
    }

    override fun performHistory(url: String, iconUrl: String?, title: String?): Boolean {
        try {
            if (url == AppConstants.getDappUrl())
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
                        this.addedBy = accountQuery.getWalletAddress()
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
                val directory = ContextWrapper(view.getContext().applicationContext).getDir("imageDir", Context.MODE_PRIVATE)
                File(directory,
                        url.replace("/", "-")
                                .replace(".", "-")
                                .replace("http:", "")
                                .replace("https:", "") +
                                ".jpg").deleteOnExit()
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
                            this.addedBy = accountQuery.getWalletAddress()
                            networkId = getData().networkId?.toInt() ?: 88
                            rpcUrl = if (networkId == 60) NetworkConfig.getWalletRpcUrl()
                            else NetworkConfig.getMainnetUrl()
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
        val domain = message.b
        if (!isAutoSignEnabled(domain))
            view.requestSignMessage(message, id)
        else
            view.onAutoSignMessage(message, id)
    }

    override fun signMessage(message: Message<String>, id: Int) {
        WalletSecretInteractor().loadWalletSecret(
                callback = AutoSignMessageCallback(this, message, id)
        )
    }

    private fun extractHost(domain: String): String {
        return try {
            URL(domain).host
        } catch (e: NullPointerException) {
            ""
        } catch (e: Exception) {
            domain
        }
    }

    override fun handleTransaction(domain: String, transaction: Transaction) {
        if (transaction.g.isNullOrEmpty()) {
            if (isAutoSignEnabled(domain)) {
                val amount = transaction.c ?: BigInteger.ZERO
                // sign automatically when the amount is within the limit
                if (EtherConverter.weiToEther(amount)
                                .compareTo(BigDecimal(AppConstants.getTokenLimit())) <= 0) {
                    view.onAutoSignTransaction(transaction)
                    return
                }
            }
            view.requestSignTransaction(transaction)
            return
        }

        when (tokenApi.selectorOf(transaction.g)) {
            TokenApi.FunctionSelector.TRANSFER -> {
                val params = tokenApi.getFunctionNames(transaction.g)
                if (!isAutoSignEnabled(domain))
                    view.requestSignTokenTransfer(transaction, params[0], BigInteger(params[1]))
                else
                    view.onAutoSignTokenTransfer(transaction, params[0], BigInteger(params[1]))
            }
            else -> {
                val amount = transaction.c ?: BigInteger.ZERO
                if (isAutoSignEnabled(domain) && EtherConverter.weiToEther(amount)
                                .compareTo(BigDecimal(AppConstants.getTokenLimit())) <= 0)
                    view.onAutoSignTransaction(transaction)
                else
                    view.requestSignTransaction(transaction)
            }
        }
    }

    override fun estimateGas(domain: String, transaction: Transaction) {
        Logger.debug("estimateGas call: ")
        val mainWallet: TomoWallet? = accountQuery.getActiveWallet(true)
        ethWalletApi!!.estimateGas(
                mainWallet?.address!!,
                transaction.a?.toString().orEmpty(),
                transaction.c ?: BigInteger.ZERO,
                transaction.d ?: BigInteger.ZERO,
                BigInteger.valueOf(transaction.e),
                transaction.g.orEmpty()
        )
                .b(c.c.i.b_2.b())
                .a(c.c.a.b.b_2.a())
                .b(EstimateGasStartLogger)
                .c(EstimateGasSuccessConsumer(this, domain, transaction))
                .c(EstimateGasErrorMapper)
                .a(EstimateGasErrorLogger)
                .c()
    }

    fun autoSignTransaction(domain: String, transaction: Transaction, estimatedGasLimit: BigInteger) {
        if (!isAutoSignEnabled(domain)) return
        try {
            val gasPrice: BigInteger = transaction.d
                    ?: BigInteger((AppConfigurationStore().readSingle() as AppConfiguration?)?.defaultGasPrice)
            val gasLimit = BigInteger.valueOf(transaction.e)

            val finalGasLimit = if (gasLimit.compareTo(estimatedGasLimit) > 0)
                BigInteger.valueOf(transaction.e)
            else estimatedGasLimit
            Logger.debug("autoSignTransaction: $domain")
            Logger.debug("autoSignTransaction: $estimatedGasLimit")
            Logger.debug("autoSignTransaction: ${transaction.e}")
            // sign transaction
            WalletSecretInteractor().loadWalletSecret(
                    callback = SignedTransactionCallback(this, transaction, gasPrice, finalGasLimit)
            )
        } catch (e: Exception) {
            view.showSignError(transaction, e.localizedMessage)
            Logger.error("autoSignTransaction: ${e.localizedMessage}")
        }
    }
}
