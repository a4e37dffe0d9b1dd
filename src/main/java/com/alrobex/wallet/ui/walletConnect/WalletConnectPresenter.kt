/*
 * Drives a WalletConnect session for the active wallet. init builds a WCSession from the URI in
 * the intent and stores it in a file under the app's files directory. It then registers this
 * presenter as the session callback. Incoming calls reach onMethodCall, which records their id in
 * callId and routes them: session requests and sign requests go to the view, and transactions go
 * to SendTransactionTask on a background thread. Sign requests leave their text in currentMessage
 * for selectSigningType. dismiss approves the session with the stored wallet address, and
 * rejectRequest rejects the last recorded call. Helper task classes read and write the private
 * state through the companion accessors.
 */
package com.alrobex.wallet.ui.walletConnect

import app.environment.NetworkConfig
import app.navigation.WalletConnectRouter
import app.storage.Logger
import app.token.EthWalletApi
import app.token.WalletService
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretRepository
import com.squareup.moshi.Moshi
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import java.io.File
import java.math.BigInteger
import okhttp3.OkHttpClient
import org.jetbrains.anko.doAsync
import org.walletconnect.Session
import org.walletconnect.Session.Callback
import org.walletconnect.Session.Config
import org.walletconnect.Session.MethodCall
import org.walletconnect.impls.FileWCSessionStore
import org.walletconnect.impls.MoshiPayloadAdapter
import org.walletconnect.impls.OkHttpTransport
import org.walletconnect.impls.WCSession

/**
 * Presenter
 */
class WalletConnectDetailPresenter(
        var view: WalletConnectView
): WalletConnectDetailView, Callback {

    /**
     * Init
     */
    private val sessionUri by lazy { (view as BaseActivity).intent.getStringExtra(WalletConnectRouter.dataKey) }
    /**
     * The lazy properties are built on first access, so the wallet, repository and clients are not
     * created until a call needs them.
     */
    private val walletLazy: TomoWallet? by lazy { WalletLoader()() }
    private val repository: WalletSecretRepository by lazy { GasEstimatorProvider()() }


    /**
     * Properties
     */
    override fun getWallet(): TomoWallet? = walletLazy

    /**
     * `this` is handed to the initializer while the presenter is already constructed, since the
     * lazy block runs only on first use.
     */
    private val web3j: EthWalletApi by lazy { WalletClientInitializer(this)() }
    private val ethService: WalletService by lazy { AltWalletClientInitializer(this)() }
    private val moshi: Moshi by lazy { MoshiProvider()() }
    private val okHttpClient: OkHttpClient by lazy { HttpClientProvider()() }
    /**
     * Assigned only in init; closeConnection and dismiss check isInitialized before touching it.
     */
    private lateinit var session: WCSession
    /**
     * Overwritten on every incoming call, including responses, so rejectRequest always targets the
     * most recent call id.
     */
    private var callId: Long = 0
    /** Transaction request */
    private var pendingTransaction: MethodCall.SendTransaction? = null

    /**
     * Set only by sign requests, so selectSigningType reads it and needs a sign request to have
     * arrived first.
     */
    private lateinit var currentMessage: String


    /**
     * Functions
     */
    override fun confirmTransaction() {

        try {
            // The current pending transaction is read before the task starts, so a later
            // reassignment does not change what this task signs.
            val transaction = pendingTransaction
            doAsync { SignTransactionTask(transaction, this@WalletConnectDetailPresenter)(this) }

        } catch (e: Throwable) { Logger.e("WalletConnectDetailPresenter > signCurrentTransaction > 162: ${e.localizedMessage}") }
    }


    override fun closeConnection() {
        // kill() is skipped when init never got as far as creating the session.
        if (::session.isInitialized) session.kill()
    }


    override fun init() {

        try {
            Logger.d("WalletConnectDetailPresenter > init > 32: $sessionUri")


            val config = Config.fromWCUri(sessionUri)

            Logger.d("WalletConnectDetailPresenter > init > 36: $config")


            val payloadAdapter = MoshiPayloadAdapter(moshi)
            val file = File(view.getContext().filesDir, "walletConnectSessions_1.json")
            // createNewFile() creates an empty file only when none exists, so a previously written
            // session file is kept.
            file.createNewFile()
            val sessionStorage = FileWCSessionStore(file, moshi)

            session = WCSession(
                    config,
                    payloadAdapter,
                    sessionStorage,
                    OkHttpTransport.Builder(okHttpClient, moshi),
                    Session.PeerMeta(name = "TOMO WALLET")
            )

            // The callback is added before init(), so status changes and calls raised during
            // initialization already reach this presenter.
            session.addCallback(this)
            session.init()

        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailPresenter > init > 22: ${e.localizedMessage}")
            // Failures such as an unparsable URI are shown to the user with their message, or with
            // an empty text when the message is null.
            view.showMessage(message = e.localizedMessage ?: "")
        }
    }


    override fun onMethodCall(call: MethodCall) {

        Logger.d("WalletConnectDetailPresenter > onMethodCall > 59: $call")

        callId = call.id()
        when (call){

            is MethodCall.Response -> {
                if (call.error != null) {
                    view.showMessage(message = call.error!!.message)
                } else
                    view.showMessage(message = "${call.result}")
            }

            is MethodCall.SessionRequest -> {
                view.showSessionRequest(call, session)
                return
            }

            is MethodCall.SignMessage -> {
                currentMessage = call.message
                view.showSignRequest( currentMessage, session, SigningType.PLAIN)
            }

            is MethodCall.SendTransaction -> doAsync { SendTransactionTask(this@WalletConnectDetailPresenter, call)(this) }

            is MethodCall.Custom -> {

                // For personal_sign the message is the first parameter, turned into text by the
                // string template.
                if (call.method == "personal_sign") {
                    if (call.params == null) {
                        Logger.e("WalletConnectDetailPresenter > onMethodCall > 124: got personal_sign without parameters")
                    } else {
                        currentMessage = "${call.params!!.first()}"
                        view.showSignRequest(currentMessage, session, SigningType.PERSONAL)
                    }
                }
                if (call.method == "eth_signTypedData") {
                    if (call.params == null) {
                        Logger.e("WalletConnectDetailPresenter > onMethodCall > 124: got personal_sign without parameters")
                    } else {
                        // In eth_signTypedData the typed-data payload is the second parameter; the
                        // first is the address.
                        // A payload sent as a JSON object is written back as JSON.
                        currentMessage = call.params!![1] as? String ?: moshi.adapter(Any::class.java).toJson(call.params!![1])
                        view.showSignRequest(currentMessage, session, SigningType.EIP712)
                    }
                }
            }

            else -> {}
        }
    }


    override fun onStatus(status: Session.Status) {

        Logger.d("WalletConnectDetailPresenter > onStatus > 55: $status")

        // Approved clears loading and shows the session, Disconnected closes the screen, and Error
        // shows the throwable's message; Closed and any other status are ignored.
        when (status) {
            Session.Status.Approved -> {
                view.setLoading(false)
                view.showMessage(resId = R.string.wc_connected)
                view.showSession(session)
            }

            Session.Status.Closed -> {}

            Session.Status.Disconnected -> {
                view.dismiss()
            }


            is Session.Status.Error -> {
                view.setLoading(false)
                view.showMessage(message = status.throwable.localizedMessage ?: "")
            }

            else -> {}
        }
    }


    override fun dismiss() {

        if (!::session.isInitialized) return
        view.setLoading(true)
        // Approves with a one-element account list and the configured provider's chainIdBytes
        // converted to Long.
        session.approve(listOf(AccountQuery().getWalletAddress()), NetworkConfig.getProvider().chainIdBytes.toLong())
    }


    override fun rejectRequest() {

        try {
            // Reject request
            session.rejectRequest(callId, 0, "WHAAT???")
            callId = 0

            view.showSession(session)

        } catch (e: Throwable) { Logger.e("WalletConnectDetailPresenter > rejectCurrentRequest > 138: ${e.localizedMessage}") }
    }





    override fun updateFee(gasPrice: BigInteger, gasLimit: BigInteger) {

        try {
            // Gas values are stored as hex without a prefix, for example a gas price of
            // 20000000000 becomes "4a817c800". If nothing is pending, the `!!` below throws and
            // the catch only logs it.
            pendingTransaction?.let {
                it.gasPrice = gasPrice.toString(16)
                it.gasLimit = gasLimit.toString(16)
                pendingTransaction = it
            }

            // Update transaction details with modified gas prices
            view.showTransactionRequest(pendingTransaction!!, session)

        } catch (e: Throwable) { Logger.e("WalletConnectDetailPresenter > onFeeEdited > 193 > EXCEPTION: $e") }
    }

    override fun selectSigningType(type: SigningType) {

        Logger.d("WalletConnectDetailPresenter > signCurrentMsg > 304: $type $currentMessage")

        try {
            // Loading is switched on before the key request, since getPKey delivers the key to
            // SignMessageCallback, which receives the message, this presenter and the chosen type.
            view.setLoading(true)
            repository.getPKey(getWallet()?.address!!, SignMessageCallback(currentMessage, this@WalletConnectDetailPresenter, type))

        } catch (t: Throwable) {
            view.showMessage(message = t.localizedMessage ?: "")
            Logger.e("WalletConnectDetailPresenter > signCurrentMsg > 122: ${t.localizedMessage}")
        }
    }


    override fun close() {}

    /**
     * These accessors let the separate task and callback classes reach the presenter's private
     * lazy and mutable state.
     */
    companion object {
        @JvmStatic fun getWeb3j(presenter: WalletConnectDetailPresenter) = presenter.web3j
        @JvmStatic fun getEthService(presenter: WalletConnectDetailPresenter) = presenter.ethService
        @JvmStatic fun getRepository(presenter: WalletConnectDetailPresenter) = presenter.repository
        @JvmStatic fun getSession(presenter: WalletConnectDetailPresenter) = presenter.session
        @JvmStatic fun getCallId(presenter: WalletConnectDetailPresenter) = presenter.callId
        @JvmStatic fun getWallet(presenter: WalletConnectDetailPresenter) = presenter.getWallet()
        @JvmStatic fun getPendingTransaction(presenter: WalletConnectDetailPresenter) = presenter.pendingTransaction
        @JvmStatic fun setPendingTransaction(presenter: WalletConnectDetailPresenter, transaction: MethodCall.SendTransaction?) {
            presenter.pendingTransaction = transaction
        }
    }


}
