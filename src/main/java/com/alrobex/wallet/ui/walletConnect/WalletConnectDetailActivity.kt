/*
 * Hosts the WalletConnect screen. A lazily built presenter drives the session and calls back
 * through the view methods here, which hand each screen state to a runnable on the UI thread.
 * Dialogs for disconnecting, message text, fee editing and transaction detail live in private
 * lambdas, and the companion object exposes them, the presenter and the request codes to runnables
 * and listeners outside the class. Results returned under those request codes become presenter
 * calls only when they come back as RESULT_OK. Pressing back asks before disconnecting, while
 * destroying the activity closes the connection without asking.
 */
package com.alrobex.wallet.ui.walletConnect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.chain.util.EtherConverter
import app.storage.Logger
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import java.math.BigInteger
import java.util.HashMap
import org.walletconnect.Session.MethodCall.SendTransaction
import org.walletconnect.Session.MethodCall.SessionRequest
import org.walletconnect.impls.WCSession

class WalletConnectDetailActivity : BaseActivity(), WalletConnectView {
    /**
     * Confirming calls closeConnection on the presenter; any failure while building or showing the
     * dialog is swallowed and the screen is left as it was.
     */
    private val showDisconnectDialog = { address: String ->
        try {
            MaterialDialog(this@WalletConnectDetailActivity).apply {
                title(R.string.wc_disconnect)
                message(text = String.format(getString(R.string.wc_disconnect_msg), address))
                cancelable(true)
                positiveButton(R.string.wc_disconnect) {
                    presenter.closeConnection()
                }
                negativeButton(R.string.cancel)
                show()
            }
        } catch (e: Throwable) {
            //Do not log this exception
        }
    }

    private val showMessageDialog = { message: String ->
        try {
            MaterialDialog(this@WalletConnectDetailActivity).apply {
                title(R.string.messages)
                message(text = message)
                cancelable(true)
                negativeButton(R.string.close)
                show()
            }
        } catch (e: Throwable) {
            //Do not log this exception
        }
    }

    /**
     * Created on first access with this activity passed in; the field is typed by the
     * WalletConnectDetailView interface, so only that interface's methods are reachable through
     * it.
     */
    private val presenter: WalletConnectDetailView by lazy {
        WalletConnectDetailPresenter(this)
    }
    private var viewCache: HashMap<Int, View?>? = null

    private val showEditFeeDialog = { transaction: SendTransaction ->
        promptEditFeeDialog(transaction)
    }

    private val showTransactionDialog = { transaction: SendTransaction ->
        showTransactionDetail(transaction)
    }

    /**
     * Codes for the screens launched by the sign and transaction flows; onActivityResult maps each
     * one back to a signing type or a transaction confirmation, and any other code falls through
     * to the base class.
     */
    private val requestCodePlain = 726
    private val requestCodePersonal = 727
    private val requestCodeEip712 = 728
    private val requestCodeTransaction = 729

    override fun dismiss() {

    }

    override fun getContext(): Context {
        return this@WalletConnectDetailActivity
    }

    /**
     * A cancelled or failed result under one of the four codes is ignored here and the presenter
     * is not notified.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            requestCodePlain -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.selectSigningType(SigningType.PLAIN)
                }
            }
            requestCodePersonal -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.selectSigningType(SigningType.PERSONAL)
                }
            }
            requestCodeEip712 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.selectSigningType(SigningType.EIP712)
                }
            }
            requestCodeTransaction -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.confirmTransaction()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // The app name string fills the address slot of the disconnect message, and the default
        // back handling is never called, so back alone does not finish the activity.
        showDisconnectDialog(this.getString(R.string.wallet_connect))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_connect_detail)
        showBackButton(true)
        setTitle(getString(R.string.wallet_connect))
        presenter.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the connection whenever the activity is destroyed, whether or not the disconnect
        // dialog was confirmed.
        presenter.closeConnection()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is told on every resume, including the return from a screen launched with
        // one of the request codes.
        presenter.resume()
    }

    override fun setLoading(loading: Boolean) {
        try {
            // runOnUiThread runs the change at once when already on the UI thread and posts it
            // otherwise, so presenter callbacks may arrive on any thread.
            runOnUiThread(LoadingVisibilityRunnable(this, loading))
        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailActivity > setLoading > 60: ${e.localizedMessage}")
        }
    }

    override fun showMessage(message: String, icon: Int) {
        try {
            // A new main-looper Handler always posts, so the message shows after the current UI
            // work even when this is called on the main thread.
            Handler(Looper.getMainLooper())
                .post(MessageRunnable(message, icon))
        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailActivity > showMessage > 117 > EXCEPTION: $e")
        }
    }

    override fun showSessionRequest(sessionRequest: SessionRequest, session: WCSession) {
        try {
            Logger.i("WalletConnectDetailActivity > showApproveView > 151: $sessionRequest")

            // The session request itself is only logged; the approve view is built from the
            // session alone.
            runOnUiThread(WalletConnectApproveRunnable(this, session))
        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailActivity > showApproveView > 55: ${e.localizedMessage}")
        }
    }

    override fun showSession(session: WCSession) {
        try {
            runOnUiThread(WalletConnectConnectedRunnable(this, session))
        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailActivity > showConnectedView > 105: ${e.localizedMessage}")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showSignRequest(msg: String, session: WCSession, type: SigningType) {
        try {
            Logger.i("WalletConnectDetailActivity > showSignMsg > 225: $msg $type")
            // The signing type decides in SignMessageRunnable whether the message is hex-decoded
            // before display.
            runOnUiThread(SignMessageRunnable(this, session, type, msg))

        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailActivity > showSignPersonal > 135: ${e.localizedMessage}")
        }
    }

    override fun showTransactionRequest(transaction: SendTransaction, session: WCSession) {
        try {
            Logger.i("WalletConnectDetailActivity > showSignTransaction > 291: $transaction")
            runOnUiThread(SignTransactionRunnable(this, session, transaction))
        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailActivity > showConnectedView > 105: ${e.localizedMessage}")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun promptEditFeeDialog(transaction: SendTransaction) {
        try {
            // Gas price and limit arrive as hex strings; both are vars because the confirm
            // callback below overwrites them in place before passing them on.
            var gasPrice = EtherConverter.hexToBigInteger(transaction.gasPrice)
            var gasLimit = EtherConverter.hexToBigInteger(transaction.gasLimit)

            val dialogView = LayoutInflater.from(this).inflate(R.layout.item_edit_gas, null)
            // The price is shown in gwei and converted back to wei on confirm, while the limit is
            // shown as a plain decimal integer.
            dialogView.findViewById<EditText>(R.id.edtGasPrice).setText(EtherConverter.weiToGwei(gasPrice))
            dialogView.findViewById<EditText>(R.id.edtGasLimit).setText("$gasLimit")
            MaterialDialog(this).apply {
                title(R.string.custom_gas)
                customView(view = dialogView, noVerticalPadding = false, horizontalPadding = true)
                positiveButton(R.string.confirm) { dialog ->
                    try {
                        val gasPriceString = dialog.getCustomView().findViewById<EditText>(R.id.edtGasPrice).text.toString()
                        val gasLimitString = dialog.getCustomView().findViewById<EditText>(R.id.edtGasLimit).text.toString()
                        // If either field is empty, both keep the request's original values, so
                        // clearing only the limit also discards a newly typed price; updateFee is
                        // still called.
                        if (gasPriceString.isNotEmpty() && gasLimitString.isNotEmpty()) {
                            gasPrice = EtherConverter.gweiToWei(gasPriceString.toBigDecimal())
                            gasLimit = BigInteger(gasLimitString)
                        }
                        // Non-numeric input makes the parsing above throw, which is logged and
                        // skips this call.
                        presenter.updateFee(gasPrice, gasLimit)

                    } catch (e: Throwable) {
                        Logger.e("WalletConnectDetailActivity > promptEditFeeDialog > EXCEPTION: $e")
                    }
                }
                negativeButton(R.string.cancel)
                show()
            }
        } catch (e: Throwable) {
            Logger.e("WalletConnectDetailActivity > promptEditFeeDialog > 301 > EXCEPTION: $e")
        }
    }

    private fun showTransactionDetail(transaction: SendTransaction) {
        try {
            MaterialDialog(this@WalletConnectDetailActivity).apply {
                title(R.string.transaction_detail)
                // The dialog shows the transaction's toString output as it is.
                message(text = transaction.toString())
                cancelable(true)
                negativeButton(R.string.close)
                show()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Static related
     */
    companion object {
        /**
         * These functions let callers outside the class, including Java code calling them as
         * static methods, reach the private presenter, dialogs and request codes of a given
         * activity instance.
         */
        @JvmStatic fun getPresenter(activity: WalletConnectDetailActivity) =
            activity.presenter

        /**
         * A null address becomes an empty string before it is formatted into the disconnect
         * message.
         */
        @JvmStatic fun topic(activity: WalletConnectDetailActivity, address: String?) =
            activity.showDisconnectDialog(address ?: "")

        @JvmStatic fun showDetail(activity: WalletConnectDetailActivity, message: String) =
            activity.showMessageDialog(message)

        @JvmStatic fun showEditFee(activity: WalletConnectDetailActivity, transaction: SendTransaction) =
            activity.showEditFeeDialog(transaction)

        @JvmStatic fun showTransactionDetail(activity: WalletConnectDetailActivity, transaction: SendTransaction) =
            activity.showTransactionDialog(transaction)

        /**
         * Any caller that starts a confirmation screen must use the code returned here, since
         * onActivityResult chooses the action by this number alone.
         */
        @JvmStatic fun getPlainSignRequestCode(activity: WalletConnectDetailActivity) =
            activity.requestCodePlain

        @JvmStatic fun getPersonalSignRequestCode(activity: WalletConnectDetailActivity) =
            activity.requestCodePersonal

        @JvmStatic fun getTypedSignRequestCode(activity: WalletConnectDetailActivity) =
            activity.requestCodeEip712

        @JvmStatic fun getSendTransactionRequestCode(activity: WalletConnectDetailActivity) =
            activity.requestCodeTransaction
    }
    /**
     * End static related
     */
}
