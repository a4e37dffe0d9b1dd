/*
 * Hosts a dApp browser: a Web3View that is given a wallet address and network, with the page's
 * signing requests routed through this activity. onCreate builds the presenter and the header
 * fragment, then calls presenter.init(). onLoadContent receives the address and app item and sets
 * up the Web3View with its network and listener objects. Each sign request either shows a
 * read-only-wallet dialog or opens a sign fragment or auto-sign dialog. Results go back to the
 * page through the onSign*Done and onSign*Error methods, and the companion object lets the helper
 * classes reach the activity's private state.
 */
package com.alrobex.wallet.ui.dAppBrowser

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.StrictMode
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.res.ViewIds
import app.analytics.AnalyticsEvents
import app.environment.NetworkConfig
import app.navigation.DAppBrowserRouter
import app.navigation.HomeRouter
import app.saved.model.SavedItem
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import app.storage.Toaster
import app.wallet.secret.WalletSecretInteractor
import com.afollestad.materialdialogs.MaterialDialog
import com.weldazo.w3jl.entity.NetworkProvider
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.wallet.WalletType
import com.alrobex.wallet.ui.dAppBrowser.signing.AutoSignDialog
import com.alrobex.wallet.ui.dAppBrowser.signing.DAppHeaderFragment
import com.alrobex.wallet.ui.dAppBrowser.signing.SignMessageFragment
import com.alrobex.wallet.ui.dAppBrowser.signing.SignMessageFragment2
import com.alrobex.wallet.ui.dAppBrowser.signing.SignTomoXCancelOrderFragment
import com.alrobex.wallet.ui.dAppBrowser.signing.SignTRC20TransactionFragment
import com.alrobex.wallet.ui.dAppBrowser.signing.SignTransactionFragment
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.net.URLEncoder
import org.json.JSONObject
import trust.core.entity.Message
import trust.core.entity.Transaction
import trust.core.entity.TypedData
import trust.web3.Web3View

/**
 * Implements DAppBrowserView so the presenter can drive dialogs and results, and LifecycleOwner
 * through a LifecycleRegistry whose state this class sets itself in onCreate and onStart.
 */
class DAppBrowserActivity : BaseActivity(), DAppBrowserView, LifecycleOwner{

    /**
     * Assigned in onCreate; most show methods dereference it with !!, so they must only run after
     * onCreate.
     */
    private var presenter: DAppBrowserPresenter? = null

    /**
     * Written only by the companion setLoading, which stores the inverse of the loading flag.
     */
    private var webViewReady: Boolean = false

    /**
     * Holds the most recently shown auto-sign fragment; each auto-sign request overwrites it and
     * replaces the fragment tagged AUTOSIGN in containerAutoSignDialog.
     */
    private var autoSignDialog: AutoSignDialog? = null

    /**
     * Nullable because getLifecycle, onCreate or onStart may each be the first to create it.
     */
    private var lifecycleRegistry: LifecycleRegistry? = null

    /**
     * Header fragment that owns the URL bar; extractUrl and onActivityResult ask it to refresh its
     * title, URL and auto-sign state.
     */
    private var headerFragment: DAppHeaderFragment? = null

    override fun getLifecycle(): Lifecycle {
        // Creates the registry on first call, so a caller that asks for the lifecycle before
        // onCreate assigns it still gets a non-null object.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        return lifecycleRegistry!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lifts every StrictMode thread check for the thread that runs onCreate, so disk or
        // network work done there later is not flagged.
        val policy = StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build()

        StrictMode.setThreadPolicy(policy)

        // onCreate starts a fresh registry and marks it CREATED, and onStart moves it to STARTED.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry?.currentState = Lifecycle.State.CREATED

        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_dapp_brower)

        // The presenter must exist before the header fragment is built, because the fragment is
        // handed the same presenter instance.
        this.presenter = DAppTransactionPresenter(this)
        // The header gets the presenter, the Web3View from the layout that was just inflated, and
        // a listener that reports URL selections back to this activity.
        headerFragment = DAppHeaderFragment.newInstance(presenter!!, findViewById<Web3View>(ViewIds.web3View), UrlSelectionListener(this))
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.containerHeader, headerFragment!!, "")
        }.commit()

        // Runs after the header transaction is committed; commit only schedules the transaction,
        // so the fragment may not be attached yet.
        presenter?.init()
    }

    override fun onStart() {
        super.onStart()

        // Recreates the registry only if it is somehow still null, then marks it STARTED.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this)
        }

        lifecycleRegistry?.currentState = Lifecycle.State.STARTED
    }

    override fun getContext(): Context = this

    /**
     * The pair's first value is passed to setupWallet as its first argument, and the second value
     * supplies the network and start URL.
     */
    override fun onLoadContent(content: Pair<String, ApplicationItem>) {
        this.initWebView(content)
    }

    private fun initWebView(data: Pair<String, ApplicationItem>) {
        WebView.setWebContentsDebuggingEnabled(false)
        Logger.info("DAppBrowserActivity > initWebView > 112: ${data.second}")

        Logger.info("DAppBrowserActivity > initWebView > 113: ${resolveNetworkProvider(data.second)}")
        // resolveNetworkProvider is called twice here with the same item, so both calls give the
        // same provider for the RPC and the chain id.
        findViewById<Web3View>(ViewIds.web3View).setupWallet(data.first, resolveNetworkProvider(data.second).networkProvider, resolveNetworkProvider(data.second).chainIdBytes.toLong(), data.second.url)
        val view = findViewById<Web3View>(ViewIds.web3View)
        // The chrome client and each listener below wrap this activity, so page events come back
        // into its show* and sign methods.
        view.webChromeClient = BrowserChromeClient(this)
        findViewById<Web3View>(ViewIds.web3View).setOnSignMessageListener(SignMessageListener(this))
        findViewById<Web3View>(ViewIds.web3View).setOnSignTypedMessageListener(TypedDataLogger.INSTANCE)
        findViewById<Web3View>(ViewIds.web3View).setOnSignPersonalMessageListener(PersonalMessageListener(this))
        findViewById<Web3View>(ViewIds.web3View).setOnSignTransactionListener(SendTransactionListener(this))
        // Typed-data requests go through confirmSignTypedMessage, which asks the user before any
        // key is fetched.
        findViewById<Web3View>(ViewIds.web3View).setOnSignTypedMessageListener { confirmSignTypedMessage(it) }
        // Certificate errors on a page reach showSslErrorDialog through the companion
        // handleSslError.
        findViewById<Web3View>(ViewIds.web3View).setSSLErrorListener(SslErrorListener(this))
        findViewById<Web3View>(ViewIds.web3View).setHttpAuthenticationListener(HttpAuthDialogHandler(this))
        findViewById<Web3View>(ViewIds.web3View).setFaviconListener(PageLoadListener(this))
    }

    /**
     * Returns true for every item, so the menu event counts as handled even when it is not the
     * Home button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return true
    }

    /**
     * Writes the bitmap as a PNG into the app-private directory from getDir("imageDir") and
     * returns the file's absolute path. The path is returned even when writing fails, because
     * exceptions are only logged.
     */
    private fun saveBitmapToFile(bitmapImage: Bitmap, fileName: String): String {
        val cw = ContextWrapper(applicationContext)
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        val mypath = File(directory, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mypath)
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos!!.flush()
            fos.close()
        } catch (e: Exception) {
            Logger.info(e)
        } finally {
            // The finally block closes the stream again; a close after the one in try is caught
            // and logged if it throws.
            try {
                fos?.close()
            } catch (e: Exception) {
                Logger.info(e)
            }
        }

        return mypath.absolutePath
    }

    /**
     * Picks the network from the item's networkId, or from the configured provider's chainIdBytes
     * when networkId is null.
     */
    private fun resolveNetworkProvider(item: ApplicationItem): NetworkProvider {
        val id = if (item.networkId != null) {
            item.networkId!!.toInt()
        } else {
            // We set network chain id from the networkSettings
            NetworkConfig.getProvider().chainIdBytes
        }

        // For example, 88 gives TOMO_MAIN_NET, 89 gives TOMO_TEST_NET, and 60 or 1 give
        // ETHEREUM_MAIN_NET. Any other id, such as 5, also falls back to TOMO_MAIN_NET.
        return when (id) {
            60, 1 -> NetworkProvider.ETHEREUM_MAIN_NET
            89 -> NetworkProvider.TOMO_TEST_NET
            88 -> NetworkProvider.TOMO_MAIN_NET
            else -> NetworkProvider.TOMO_MAIN_NET
        }
    }

    /**
     * Sends a finished signature for a plain message back to the page through the Web3View.
     */
    fun sendSignedMessage(message: Message<String>, signHex: String) {
        findViewById<Web3View>(ViewIds.web3View).onSignMessageSuccessful(message, signHex)
    }

    /**
     * Records the failure reason in analytics, then reports the error to the page so its pending
     * request is settled.
     */
    override fun onSignMessageError(message: Message<String>, why: String) {
        val eventParams = JSONObject().apply {
            put("where", DAppBrowserActivity::class.java.name)
            put("errorMsg", why)
        }
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxError(),eventParams)
        findViewById<Web3View>(ViewIds.web3View).onSignError(message, why)
    }

    /** Typed data is signed only once the user confirms its rows; a cancel answers the page. */
    private fun confirmSignTypedMessage(message: Message<Array<TypedData>>) {
        // Shows each typed-data row as a "name: value" line, so three rows give three lines.
        // Because the dialog cannot be cancelled, the user must pick confirm, which fetches the
        // key for TypedMessageSignCallback, or cancel, which tells the page.
        MaterialDialog(this).also {
            it.title(null, String.format(getString(R.string.signing_message), ""))
            it.message(null, message.value.joinToString("\n") { row -> "${row.name}: ${row.value}" }, null)
            it.positiveButton(R.string.confirm) { WalletSecretInteractor().getPKey("", TypedMessageSignCallback(this, message)) }
            it.negativeButton(R.string.cancel) { findViewById<Web3View>(ViewIds.web3View).onSignCancel(message) }
            it.cancelable(false)
        }.show()
    }

    /**
     * A read-only wallet cannot sign, so it only gets an explanation dialog whose close action
     * goes through MessageDialogCallback. Other wallets get SignMessageTask, run on the UI thread
     * with the type passed through.
     */
    override fun showSignFragment(msg: Message<String>, type: Int) {
        Logger.info("DAppBrowserActivity > showSignFragment > 361: $type")
        if (presenter!!.getWallet().createFrom == WalletType.readOnly) {
            MaterialDialog(this).also {
                it.title(R.string.read_only_wallet, null)
                it.message(R.string.read_only_wallet_2, null, null)
                it.positiveButton(R.string.close, null, MessageDialogCallback(this, msg))
                it.cancelOnTouchOutside(true)
            }.show()
        } else {
            runOnUiThread(SignMessageTask(this, msg, type))
        }
    }

    /**
     * Logs success with the active wallet address, then returns the result as a personal-message
     * signature.
     */
    override fun onSignMessageDone(message: Message<String>, hexString: String) {
        val eventParams = JSONObject().apply {
            put("address", AppSettings.getInstance(this@DAppBrowserActivity).getActiveWallet())
        }
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxSuccess(),eventParams)
        Logger.info("DAppBrowserActivity > onSignMessageDone: ${message.value}")
        Logger.info("DAppBrowserActivity > onSignMessageDone: $hexString")
        findViewById<Web3View>(ViewIds.web3View).onSignPersonalMessageSuccessful(message, hexString)
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so only the close button,
     * whose callback holds the handler and error, settles the SSL decision.
     */
    private fun showSslErrorDialog(handler: SslErrorHandler, error: SslError) {
        val message = getString(R.string.ssl_error_message)
        MaterialDialog(this).also {
            it.title(R.string.ssl_error, null)
            it.message(null, String.format(message, error.url, error.primaryError), null)
            it.positiveButton(R.string.close, null, SslErrorDialogCallback(this, error, handler))
            it.cancelable(false)
            it.cancelOnTouchOutside(false)
        }.show()
    }

    /**
     * Same read-only check as the other sign paths. Otherwise an AutoSignDialog for the TRC20
     * transfer is placed in the auto-sign container, with ApproveTransactionCallback getting the
     * user's answer.
     */
    override fun showAutoSignTrc20(transaction: Transaction, toAddress: String, amount: BigInteger) {
        if (presenter!!.getWallet().createFrom == WalletType.readOnly) {
            MaterialDialog(this).also {
                it.title(R.string.read_only_wallet, null)
                it.message(R.string.read_only_wallet_2, null, null)
                it.positiveButton(R.string.close, null, DismissAndSendLambda(this, transaction))
                it.cancelOnTouchOutside(true)
            }.show()
        } else {
            autoSignDialog = AutoSignDialog.newTrc20Instance(transaction, toAddress, amount, ApproveTransactionCallback(this, transaction, toAddress, amount))
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.containerAutoSignDialog, autoSignDialog!!, "AUTOSIGN")
            }.commit()
        }
    }

    /**
     * Read-only wallets get the explanation dialog; otherwise ShowSignTransactionRunnable opens
     * the transaction sign UI on the UI thread.
     */
    override fun showSignTransaction(transaction: Transaction) {
        if (presenter!!.getWallet().createFrom == WalletType.readOnly) {
            MaterialDialog(this).also {
                it.title(R.string.read_only_wallet, null)
                it.message(R.string.read_only_wallet_2, null, null)
                it.positiveButton(R.string.close, null, TransactionDialogCallback(this, transaction))
                it.cancelOnTouchOutside(true)
            }.show()
        } else {
            runOnUiThread(ShowSignTransactionRunnable(this, transaction))
        }
    }

    /**
     * A type of 1 maps to PERSONAL_MESSAGE and any other value to MESSAGE, and the type is also
     * passed to ApproveMessageCallback.
     */
    override fun showAutoSignMessage(message: Message<String>, type: Int) {
        if (presenter!!.getWallet().createFrom == WalletType.readOnly) {
            MaterialDialog(this).also {
                it.title(R.string.read_only_wallet, null)
                it.message(R.string.read_only_wallet_2, null, null)
                it.positiveButton(R.string.close, null, MessageDialogCallback(this, message))
                it.cancelOnTouchOutside(true)
            }.show()
        } else {
            autoSignDialog = AutoSignDialog.newInstance(message, if(type == 1) AutoSignDialog.SignType.PERSONAL_MESSAGE else AutoSignDialog.SignType.MESSAGE, ApproveMessageCallback(this, message, type))
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.containerAutoSignDialog, autoSignDialog!!, "AUTOSIGN")
            }.commit()
        }
    }

    override fun loadUrl(data: ApplicationItem):Boolean {
        try {
            val input = data.url!!
            var url: String
            if (!isValidUrl(input)) {
                url = "https://www.google.com/search?q=${URLEncoder.encode(input, "UTF-8")}"
            } else {
                url = if (!input.startsWith("www.") && !input.startsWith("http://") && !input.startsWith("https://")) "www.$input" else input
                if (!input.startsWith("http://") && !input.startsWith("https://")) {
                    url = "https://$input"
                }
            }
            // The built URL is checked once more; if it fails, nothing is loaded and false is
            // returned.
            if (Patterns.WEB_URL.matcher(url).matches()) { //url is valid then load it
                if (findViewById<Web3View>(ViewIds.web3View) != null) {
                    Logger.info("DAppBrowserActivity > loadUrl > 338: ${findViewById<Web3View>(ViewIds.web3View).chainId}")
                    Logger.info("DAppBrowserActivity > loadUrl > 338: ${findViewById<Web3View>(ViewIds.web3View).rpcUrl}")
                    Logger.info("DAppBrowserActivity > loadUrl > 338: ${findViewById<Web3View>(ViewIds.web3View).walletAddress}")
                    findViewById<Web3View>(ViewIds.web3View).loadUrl(url)
                }

                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            Toaster.show(R.string.error)
            finish()
            return false
        }
    }

    /**
     * Lowercases the input before matching, using the default locale.
     */
    private fun isValidUrl(url: String): Boolean {
        val pattern = Patterns.WEB_URL
        return pattern.matcher(url.toLowerCase()).matches()
    }

    // Turns the input into a search or page url and loads it in the browser
    private fun extractUrl(input: String) {
        try {
            var url: String
            if (!isValidUrl(input)) {
                url = "https://www.google.com/search?q=$input"
            } else {
                url = if (!input.startsWith("www.") && !input.startsWith("http://") && !input.startsWith("https://")) "www.$input" else input
                if (!input.startsWith("http://") && !input.startsWith("https://")) {
                    url = "https://$input"
                }
            }
            // Unlike loadUrl, the search query is inserted as typed, and the opened URL is logged
            // to analytics before loading.
            if (findViewById<Web3View>(ViewIds.web3View) != null) {
                val eventParams = JSONObject().apply {
                    put("url", url)
                }
                AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getOpenUrl(),eventParams)
                findViewById<Web3View>(ViewIds.web3View).loadUrl(url)
                // Refreshes the header's title and URL after each load. When the URL equals
                // AppConstants.dappUrl, the header's browser state is refreshed as well.
                headerFragment?.updateTitleAndUrl()
                if (url == AppConstants.dappUrl) {
                    headerFragment?.refreshBrowserState()
                }
                if (url == AppConstants.dappUrl) {
                    headerFragment?.refreshBrowserState()
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged; the activity stays open, unlike in loadUrl.
            Logger.error("extractUrl: $e")
        }
    }

    /**
     * A null txHash leaves tx_hash out of the event, because JSONObject.put with a null value
     * removes the key.
     */
    override fun onSignTransactionDone(transaction: Transaction, txHash: String?) {
        val eventParams = JSONObject().apply {
            put("address", AppSettings.getInstance(this@DAppBrowserActivity).getActiveWallet())
            put("tx_hash", txHash)
        }
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxSuccess(),eventParams)
        findViewById<Web3View>(ViewIds.web3View).onSignTransactionSuccessful(transaction, txHash)
    }

    /**
     * Read-only wallets get the explanation dialog with TransactionDialogRetryAction. Otherwise a
     * transaction AutoSignDialog replaces whatever sits in the auto-sign container.
     */
    override fun showAutoSignTransaction(transaction: Transaction) {
        if (presenter!!.getWallet().createFrom == WalletType.readOnly) {
            MaterialDialog(this).also {
                it.title(R.string.read_only_wallet, null)
                it.message(R.string.read_only_wallet_2, null, null)
                it.positiveButton(R.string.close, null, TransactionDialogRetryAction(this, transaction))
                it.cancelOnTouchOutside(true)
            }.show()
        } else {
            autoSignDialog = AutoSignDialog.newTransactionInstance(transaction, TransactionSignCallback(this, transaction))
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.containerAutoSignDialog, autoSignDialog!!, "AUTOSIGN")
            }.commit()
        }
    }

    /**
     * Read-only wallets get the explanation dialog with TransactionDialogResendAction; otherwise
     * SignTrc20Runnable opens the TRC20 sign UI on the UI thread.
     */
    override fun showSignTrc20(transaction: Transaction, toAddress: String, amount: BigInteger) {
        if (presenter!!.getWallet().createFrom == WalletType.readOnly) {
            MaterialDialog(this).also {
                it.title(R.string.read_only_wallet, null)
                it.message(R.string.read_only_wallet_2, null, null)
                it.positiveButton(R.string.close, null, TransactionDialogResendAction(this, transaction))
                it.cancelOnTouchOutside(true)
            }.show()
        } else {
            runOnUiThread(SignTrc20Runnable(this, transaction, toAddress, amount))
        }
    }

    /**
     * Logs the error reason to analytics, then fails the page's pending transaction request.
     */
    override fun onSignTransactionError(transaction: Transaction, error: String?) {
        val eventParams = JSONObject().apply {
            put("where", DAppBrowserActivity::class.java.name)
            put("errorMsg", error)
        }
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxError(),eventParams)
        findViewById<Web3View>(ViewIds.web3View).onSignError(transaction, error)
    }

    /**
     * Posts the visibility change with runOnUiThread, so background callbacks can call it too.
     */
    fun showSignView(show: Boolean) {
        runOnUiThread (ContainerVisibilityRunnable(this, show))
    }

    /** The sign container stays shown while a signing request is open. */
    override fun setLoading(loading: Boolean) = showSignView(loading)

    /**
     * When the sign container is visible, tells the current sign fragment, chosen by its class,
     * that it is being closed, then hides the container. It returns true so the back press is
     * consumed.
     */
    private fun dismissSignFragment(): Boolean {
        val container = findViewById<RelativeLayout>(ViewIds.containerSignView)
        if(container.visibility == View.VISIBLE){
            supportFragmentManager.findFragmentById(R.id.signFragmentFrameLayout)?.let {
                if (it is SignMessageFragment)
                    it.confirmAutoSign()
                if (it is SignMessageFragment2)
                    it.reportAutoConfirm()
                if (it is SignTransactionFragment)
                    it.notifyAutoConfirm()
                if (it is SignTRC20TransactionFragment)
                    it.cancel()
            }

            showSignView(false)
            return true
        }

        return false
    }

    /**
     * Sends each result to the fragment found under its tag. The unchecked casts need the fragment
     * under that tag to be the named class; for example, 4472 and 4486 both look up SIGN_MESSAGE
     * but expect different fragment classes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info("DAppBrowserActivity > onActivityResult: $requestCode")
        if (requestCode == SignTransactionFragment.getRequestCode()) {
            supportFragmentManager.findFragmentByTag("SIGN_TRANSACTION")?.let {
                (it as SignTransactionFragment).onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == 4472) {
            supportFragmentManager.findFragmentByTag("SIGN_MESSAGE")?.let {
                (it as SignMessageFragment2).onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == 4486) {
            supportFragmentManager.findFragmentByTag("SIGN_MESSAGE")?.let {
                (it as SignTomoXCancelOrderFragment).onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == SignTRC20TransactionFragment.REQUEST_CODE) {
            supportFragmentManager.findFragmentByTag("SIGN_TRC20_TRANSACTION")?.let {
                (it as SignTRC20TransactionFragment).onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == SignMessageFragment.REQUEST_CODE) {
            supportFragmentManager.findFragmentByTag("SIGN_MESSAGE")?.let {
                (it as SignMessageFragment).onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == 1804) {
            // This request code belongs to the header fragment, which handles its own result.
            headerFragment?.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 2291) {
            // A SavedItem extra opens its URL through extractUrl; a missing or other extra only
            // refreshes the header's auto-sign state.
            val item = data?.getSerializableExtra("item")
            if (item != null && item is SavedItem) {
                extractUrl(item.url)
            } else {
                headerFragment?.updateAutoSignState()
            }
        }
    }

    /**
     * Back steps in order: close an open sign view, go back in the page history, go home when
     * opened from a deep link, and otherwise fall back to the default back behaviour.
     */
    override fun onBackPressed() {
        if (dismissSignFragment()) {
            return
        }

        if (findViewById<Web3View>(ViewIds.web3View).canGoBack()) {
            findViewById<Web3View>(ViewIds.web3View).goBack()
            return
        }

        // Defaults to false when the intent has no deep-link extra.
        val isFromDeeplink = intent.getBooleanExtra(DAppBrowserRouter.fromDeepLinkKey, false)

        if(isFromDeeplink){
            HomeRouter.openHome(this)
            this.finish()
            return
        }

        super.onBackPressed()
    }

    companion object {
        @JvmStatic fun getPresenter(activity: DAppBrowserActivity) = activity.presenter
        @JvmStatic fun getAutoSignDialog(activity: DAppBrowserActivity) = activity.autoSignDialog
        @JvmStatic fun getHeaderFragment(activity: DAppBrowserActivity) = activity.headerFragment
        @JvmStatic fun handleSslError(activity: DAppBrowserActivity, handler: SslErrorHandler, error: SslError) =
            activity.showSslErrorDialog(handler, error)
        @JvmStatic fun loadUrl(activity: DAppBrowserActivity, url: String) = activity.extractUrl(url)
        /**
         * Separate from the instance setLoading override, which toggles the sign view; this one
         * only stores the inverse of the flag in webViewReady.
         */
        @JvmStatic fun setLoading(activity: DAppBrowserActivity, loading: Boolean) {
            activity.webViewReady = !loading
        }
        /**
         * Returns the absolute path of the saved PNG, even if the write failed.
         */
        @JvmStatic fun saveIcon(activity: DAppBrowserActivity, icon: Bitmap, fileName: String) =
            activity.saveBitmapToFile(icon, fileName)
    }
}
