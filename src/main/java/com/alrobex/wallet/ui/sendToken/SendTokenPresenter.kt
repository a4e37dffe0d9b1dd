/*
 * Takes an incoming send request, either from the launching intent or as a parsed QR triple, and
 * routes it to the matching screen of the view. dismiss runs first: if the intent names an address
 * other than the active wallet, it asks the user to switch accounts; otherwise it calls init. init
 * uses the intent flag to choose a path. It either parses QR text or a deep link and passes the
 * result to displayData, or it reads a SendTransactionViewModel into addressInfo and opens a form
 * step. displayData dispatches on the triple's type and method name to handlers that check the
 * fields and then call one view method, or return silently. handleNetwork compares network names
 * before calling displayData, and onNetworkSwitched resumes the request after a switch.
 */
package com.alrobex.wallet.ui.sendToken

import com.afollestad.materialdialogs.MaterialDialog
import app.chain.util.AddressUtils
import app.chain.util.EtherConverter
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import com.alrobex.wallet.ui.accountDetail.AccountSwitchDialog
import app.environment.NetworkConfig
import app.candidate.model.RawTransactionViewModel
import app.candidate.model.RawTransactionViewModel.Companion.ValidationStatus
import app.candidate.model.SendTransactionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.wallet.secret.AccountQuery
import app.navigation.DAppBrowserRouter
import app.navigation.SendTokenNavigator
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import app.storage.QrCodeParser
import org.json.JSONObject
import java.math.BigInteger
import java.util.Locale

/**
 * Holds the view and the transaction model that init, displayData and getTransaction share, and
 * works through the SendTokenView methods it overrides.
 */
class SendTokenPresenter(view: SendTokenView2) :
    SendTokenView {

    var view: SendTokenView2 = view
        private set

    /**
     * Stays null until init reads the model extra or displayData creates one for a type 2 request,
     * and getTransaction returns it as it stands.
     */
    private var addressInfo: SendTransactionViewModel? = null


    override fun getTransaction(): SendTransactionViewModel? {
        return addressInfo
    }


    /**
     * The extras value under "address" is read as any type through toString and takes precedence,
     * with getStringExtra as the fallback. If extras is null, the !! throws and the error is
     * logged, so the address stays empty and init runs.
     */
    override fun dismiss() {
        // The view must be a BaseActivity, because both the intent and the fragment manager come
        // from this cast.
        val intentReceived = (view as BaseActivity).intent
        Logger.logIntent(intentReceived, "SendTokenPresenter")
        var address = ""
        try {
            val addressFromExtra =
                if (intentReceived.extras!!.get("address") != null && intentReceived.extras!!.get(
                        "address"
                    ).toString().isNotEmpty()
                ) intentReceived.extras!!.get(
                    "address"
                ).toString() else ""
            val addressFromIntent = if (intentReceived.hasExtra("address")) {
                intentReceived.getStringExtra("address") ?: ""
            } else ""
            if (addressFromExtra.isNotEmpty()) {
                address = addressFromExtra
            } else if (addressFromIntent.isNotEmpty()) {
                address = addressFromIntent
            }

        } catch (e: Throwable) {
            Logger.logE("TransactionViewPresenter > switchWallet: ${e.localizedMessage}")
        }

        // The comparison ignores case, so an address that differs from the active wallet only in
        // letter case still goes straight to init. Otherwise the dialog is made non-cancelable so
        // the user must answer, and init is not called on this path.
        if (address.isNotEmpty() && !address.equals(AppSettings.getInstance(view.context).getActiveWallet(), true)) {
            val alert = AccountSwitchDialog.create(address, InvalidAccountListener(this))
            alert.isCancelable = false
            alert.show((view as BaseActivity).supportFragmentManager, "switch_account")
        } else {
            init()
        }

    }

    override fun init() {
        val activity = view.context as BaseActivity
        // With no flag extra, the flag defaults to request code three, so a plain intent is
        // checked for transactionData before the model path.
        val flag =
            activity.intent.getIntExtra(SendTokenNavigator.getFlagKey(), SendTokenNavigator.getRequestCodeThree())

        // For flag five, the model extra is parsed as QR text and addressInfo is not set here.
        if (flag == SendTokenNavigator.getRequestCodeFive()) {
            val modelStr = activity.intent.getStringExtra(SendTokenNavigator.getModelKey())
            displayData(QrCodeParser.parseQr(modelStr))
            return
        }
        else if (flag == SendTokenNavigator.getRequestCodeThree()) {
            val extras = activity.intent.extras
            if (extras != null) {
                if (extras.containsKey("transactionData")) {
                val jsonObject =
                    JSONObject(extras.getString("transactionData"))
                // Dropping the double slash after the scheme turns the deep link into the
                // scheme-colon form before it is given to the QR parser.
                displayData(QrCodeParser.parseQr(jsonObject.getString("deepLink").replace("alrobex://", "alrobex:")))
                return
                }
            }
        }

        // Flag three without a transactionData extra falls through to this model path, as do all
        // other flags.
        try {
            // A missing model extra makes the !! below throw, which is logged, and no screen is
            // shown.
            val modelStr = activity.intent.getStringExtra(SendTokenNavigator.getModelKey())

            // Assigned before the form opens, because the form reads the token from it.
            addressInfo = SendTransactionViewModel.fromJson(modelStr!!)
            addressInfo?.also { model ->

                // An empty recipient starts at the scanner for the scan-only flag, otherwise at
                // the recipient step.
                if (model.toAddress.isEmpty()) {
                    if (flag == SendTokenNavigator.getRequestCodeFour()) view.showCameraFragment(flag) else view.showInputFragment()
                } else {
                    // With a known recipient, only the address is passed, and amount, message and
                    // both gas values stay null.
                    view.showTransactionDetails(
                        model.toAddress, null, null, null, null
                    )
                }
            }
        } catch (e: Exception) {
            Logger.logE("init: ${e.localizedMessage}")
        }

    }

    /**
     * The triple holds a request type, then an address or a method name, then the request
     * parameters; types other than 2 and 3 do nothing.
     */
    override fun displayData(type: Triple<Int, String, Map<String, String>>) {
        // 2: token transfer, 3: method call; other types are ignored
        when (type.first) {
            2 -> {
                val address = type.second
                val amount = type.third["amount"]
                val body = type.third["message"]
                // Missing gas values fall back to constants; for example, a map with only "amount"
                // gets the default gas price and minGasLimit as a plain string.
                val gasPrice = type.third["gasPrice"] ?: AppConstants.defaultGasPrice
                val gasLimit =
                    type.third["gasLimit"] ?: AppConstants.minGasLimit.toPlainString()
                // Any model and token already set by init are kept; a token is filled from the
                // current token only when none is set.
                if (addressInfo == null) addressInfo = SendTransactionViewModel()
                if (addressInfo?.token == null) {
                    addressInfo?.token = TokenWithBalance.getCurrentToken(view.context)
                }
                view.showTransactionDetails(
                    address, amount, body, gasPrice, gasLimit)
            }

            3 -> {
                // Method names not listed here do nothing. "vote" and "unvote" both reach
                // handleUnvote with the name passed through, and "resign" reaches handleVote.
                when (type.second) {
                    "withdraw" -> {
                        handleWithdraw(type.third)
                    }
                    "resign" -> {
                        handleVote(type.third)
                    }
                    "unvote" -> {
                        handleUnvote(type.second, type.third)
                    }
                    "propose" -> {
                        handlePropose(type.third)
                    }
                    "tx" -> {
                        submitTransaction(type)
                    }
                    "dapp" -> {
                        openDAppUrl(type.third)
                    }
                    "sign" -> {
                        val title =
                            view.context.getString(R.string.sign_message_on_tomo_scan)
                        handleSign(title, type.third)
                    }
                    "vote" -> {
                        handleUnvote(type.second, type.third)
                    }
                    "login" -> {
                        val title =
                            view.context.getString(R.string.login_to_tomomaster)
                        handleSign(title, type.third)
                    }
                }
            }
        }

    }

    /**
     * The network named in the request and the provider chain are compared in lower case. If the
     * request has no "network" key, it gets the current chain and always matches.
     */
    override fun handleNetwork(type: Triple<Int, String, Map<String, String>>) {
        try {
            Logger.logD("onQRReceived: ${type.first}")
            Logger.logD("onQRReceived: ${type.second}")
            Logger.logD("onQRReceived: ${type.third}")
            Logger.logD("SendTokenPresenter > onQRReceived > 147: $type")
            // The parameter map becomes a JSONObject only so the "network" key can be looked up.
            val data = JSONObject(type.third)
            val networkQRic = if (data.has("network")) {
                data.get("network").toString().lowercase(Locale.getDefault())
            } else {
                NetworkConfig.getProvider().chain.lowercase(Locale.getDefault())

            }

            val networkName = NetworkConfig.getProvider().chain.lowercase(Locale.getDefault())

            if (networkName == networkQRic) {
                displayData(type)
            } else {
                // Confirm hands the network name and the whole triple to SwitchNetworkAction, so
                // the request can be resumed; cancel goes to FinishActivityAction, and the dialog
                // cannot be dismissed otherwise.
                val builder = MaterialDialog(view.context)
                builder.title(R.string.switch_network)
                builder.message(
                    text = String.format(
                        (view as BaseActivity).getString(R.string.switch_network_msg_2),
                        networkQRic,
                        networkQRic
                    )
                )
                builder.positiveButton(R.string.confirm, click = SwitchNetworkAction(this, networkQRic, type))
                builder.negativeButton(R.string.cancel, click = FinishActivityAction(this))
                builder.cancelable(false)
                builder.show()
            }

        } catch (e: java.lang.Exception) {
            Logger.logException(e)

        }

    }

    /**
     * RawTransactionViewModel checks the request, and an invalid one goes straight to the error
     * screen. For a valid one, the address label is fetched on the io scheduler and handled on the
     * main thread. onErrorReturn replaces a failed lookup with the fallback value, so
     * SignAddressConsumer still receives a result.
     */
    private fun submitTransaction(type: Triple<Int, String, Map<String, String>>) {
        val request = RawTransactionViewModel(type)

        if (request.validStatus == ValidationStatus.VALID) {
            request
                .fetchAddressLabel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ResultConsumer<Any>(this))
                .onErrorReturn(FallbackAddressFunction.INSTANCE)
                .subscribe(SignAddressConsumer<Any>(this, request), SignTxErrorConsumer<Any>(this, request))
        } else {
            view.showTransactionError(request)
        }
    }

    /**
     * Returns silently unless every field is usable. For example, amount "0" becomes ZERO, and
     * block "abc" stays -1, and either one stops the request before the gas estimate.
     */
    private fun handleWithdraw(data: Map<String, String>) {
        val submitURL = data["submitURL"]
        val blockNumber = data["block"]
        val outIndex = data["index"]
        val amount = data["amount"]

        val amountToWithdraw =
            try {
                BigInteger(EtherConverter.etherStringToWei(amount!!))
            } catch (e: Exception) {
                BigInteger.ZERO
            }

        var block = -1
        try {
            block = blockNumber!!.toInt()
        } catch (e: Exception) {
        }

        var index = -1
        try {
            index = Integer.valueOf(outIndex!!)
        } catch (e: Exception) {
        }

        if (submitURL == null || amountToWithdraw.compareTo(BigInteger.ZERO) <= 0 || block < 0 || index < 0) {
            return
        }
        view.showGasEstimateWithdraw(data)
    }

    /**
     * Only submitURL and a valid candidate address are checked; the amount is not read.
     */
    private fun handleVote(data: Map<String, String>) {
        val submitURL = data["submitURL"]
        val candidate = data["candidate"]

        if (submitURL == null || !AddressUtils.isValidAddress(candidate)) {
            return
        }
        view.showTokenBalances(data)
    }

    /**
     * Requires submitURL, a wei amount above zero converted from the ether string, and a valid
     * candidate address.
     */
    private fun handlePropose(data: Map<String, String>) {
        val submitURL = data["submitURL"]
        val candidate = data["candidate"]
        val capacity = data["amount"]

        val amount =
            try {
                BigInteger(EtherConverter.etherStringToWei(capacity!!))
            } catch (e: Exception) {
                BigInteger.ZERO
            }

        if (submitURL == null || amount.compareTo(BigInteger.ZERO) <= 0 || !AddressUtils.isValidAddress(
                candidate
            )
        ) {
            return
        }
        view.showGasEstimate(data)
    }

    /**
     * Like propose, but a name is also required, and the method name is passed on so the view can
     * tell vote and unvote apart.
     */
    private fun handleUnvote(type: String, data: Map<String, String>) {
        val submitURL = data["submitURL"]
        val amountStr = data["amount"]
        val candidate = data["candidate"]
        val name = data["name"]
        val amount =
            try {
                BigInteger(EtherConverter.etherStringToWei(amountStr!!))
            } catch (e: Exception) {
                BigInteger.ZERO
            }

        if (submitURL == null || amount.compareTo(BigInteger.ZERO) <= 0 || !AddressUtils.isValidAddress(candidate) || name == null) {
            return
        }
        view.showSendResult(type, data)
    }

    /**
     * isNullOrEmpty rejects empty strings as well as missing keys, so a blank message never opens
     * the dialog.
     */
    private fun handleSign(title: String, data: Map<String, String>) {
        val submitURL = data["submitURL"]
        val message = data["message"]

        if (submitURL.isNullOrEmpty() || message.isNullOrEmpty()) {
            return
        }
        view.showConfirmDialog(title, message, submitURL)
    }

    /**
     * The url may be null when the key is absent; it is opened as a "full" item, and any exception
     * from the router is only logged.
     */
    private fun openDAppUrl(data: Map<String, String>) {
        try {
            val browserUrl = data["url"]
            val feature = ApplicationItem()
            feature.url = browserUrl
            feature.type = "full"
            DAppBrowserRouter()
                .openDAppBrowser(view.context, feature)
        } catch (e: Exception) {
            Logger.logE("onScanDAppUrl: ${e.localizedMessage}")
        }

    }

    private val compositeDisposable = AccountQuery()

    /** Goes on with the request once the network named in it is the current one. */
    fun onNetworkSwitched(type: Triple<Int, String, Map<String, String>>) = displayData(type)

}
