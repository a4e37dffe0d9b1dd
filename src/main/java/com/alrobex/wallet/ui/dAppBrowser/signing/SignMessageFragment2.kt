/*
 * Shows a dApp signing request as a trading order for the user to confirm, and starts signing once
 * access is granted. When the view is created, it takes the host from the message URL and parses
 * the message value as order data. It then fills labels for side, amount, price and total, and
 * attaches the back button and slider listeners. Signing starts either directly from
 * checkPermission or later from onActivityResult with request code 4472. The companion's static
 * accessors give other classes the private state and the checkPermission and postOnUi steps.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import app.chain.util.EtherConverter
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.res.ViewIds
import app.storage.Logger
import app.storage.Toaster
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.WalletService
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.ui.dAppBrowser.tomox.OrderData
import java.math.BigDecimal
import java.net.URL
import trust.core.entity.Message

class SignMessageFragment2 : BaseFragment() {

    /**
     * Set only through newInstance, together with callback, requestCode and autoConfirm; these
     * values live only in this instance and are not stored in the fragment's arguments.
     */
    private var message: Message<String>? = null
    private var callback: MessageSignListener? = null

    private var autoConfirm = false
    /**
     * Both clients are built in onViewCreated, so they are null until the view exists.
     */
    private var signer: WalletService? = null
    private var transactor: EthWalletApi? = null

    /**
     * Caller-supplied and exposed through getRequestCode; it is separate from the fixed 4472 used
     * for the access check.
     */
    private var requestCode = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult SignMessageFragment " + requestCode + " " + resultCode)
        // 4472 is the request code of the access check started in checkPermission
        if (requestCode == 4472 && resultCode == Activity.RESULT_OK) {
            // Other request codes or results, such as a cancelled check, leave the screen as it
            // is.
            startSigning()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_message_4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        signer = ClientBuilder().also {
            it.setContext(context!!)
        }.buildKeyStore()
        transactor = ClientBuilder().also {
            it.setContext(context!!)
            it.setNetworkProvider(NetworkConfig.getProvider())
        }.buildWalletManager()

        // A null URL, or one without a protocol, makes parseHost return null. Setup then stops
        // here, so no labels are filled and no listeners are attached.
        if (parseHost(message?.url) == null) {
            Toaster.show("Invalid host name. Data: ${message?.url}")
            reportAutoConfirm()
            return
        }

        requireView().findViewById<FontText>(ViewIds.txtAutoConfirmLabel).let {
            it.text = String.format(
                getString(R.string.auto_confirm_for),
                parseHost(message?.url)
            )
        }
        requireView().findViewById<FontText>(ViewIds.txtAutoConfirmSubLabel).let {
            it.text = String.format(
                getString(R.string.this_window_will_not_display_until),
                parseHost(message?.url)
            )
        }

        requireView().findViewById<Switch>(ViewIds.switcherAutoConfirm).let {
            // The switch starts from the auto flag passed to newInstance.
            it.isChecked = autoConfirm
        }

        requireView().findViewById<ImageView>(ViewIds.btnBack).let {
            it.setOnClickListener(ConfirmTransactionClickListener(this))
        }

        requireView().findViewById<TWSlider>(ViewIds.slideToAct).let {
            it.setOnSlideCompleteListener(SliderListener(this))
        }

        // handle order
        val order = OrderData.parseData(message?.value)
        Logger.log("SignTomoXOrderFragment > onViewCreated: $order")

        if (order == null) {
            // A value that does not parse as an order is reported with an empty message and a
            // NullPointerException. The slider is already live at this point.
            callback?.onSignError("", NullPointerException())
            return
        }

        requireView().findViewById<FontText>(ViewIds.txtOrderContent).let {
            // Any side other than exactly "BUY", including null, is shown as sell in red.
            val action = if (order.side == "BUY") getString(R.string.buy) else getString(R.string.sell)
            it.text = String.format("%s %s", action, order.baseTokenSymbol)
            it.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    if (order.side == "BUY") R.color.green else R.color.red
                )
            )
        }

        requireView().findViewById<FontText>(ViewIds.txtOrderAmount).let {
            it.text = String.format(
                "%s %s",
                order.userAmount,
                order.baseTokenSymbol
            )
        }

        requireView().findViewById<FontText>(ViewIds.txtOrderPrice).let {
            it.text = String.format(
                "%s %s/%s",
                order.userPrice,
                order.quoteTokenSymbol,
                order.baseTokenSymbol
            )
        }

        // A missing amount or price counts as zero, while a non-numeric string makes BigDecimal
        // throw. For example, amount "2.5" times price "0.4" gives 1.00, which is formatted with 4
        // passed as the precision.
        val userAmount = order.userAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        val userPrice = order.userPrice?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        val totalOrder = userAmount.multiply(userPrice)

        requireView().findViewById<FontText>(ViewIds.txtTotal).let {
            it.text = String.format(
                "%s",
                EtherConverter.formatDecimal(totalOrder, 4)
            )
        }

        requireView().findViewById<FontText>(ViewIds.txtTotalSymbol).let {
            it.text = String.format(
                "%s",
                order.quoteTokenSymbol
            )
        }

    }

    private fun checkPermission() {
        // On true, signing starts at once. Otherwise, if the fragment is still attached, the
        // slider is shown, raised and reset so the user can slide again. A check that later
        // succeeds under code 4472 also reaches startSigning through onActivityResult.
        val requestAccess =
            AccessGateNavigator.requestAccessForResult(context as BaseActivity, 4472)
        if (requestAccess) {
            startSigning()
        } else if (!isAdded) {
            return
        } else {
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).run {
                visibility = View.VISIBLE
                bringToFront()
                reset()
            }
        }
    }

    private fun startSigning() {
        // Hiding the slider and showing the progress bar keeps the slide from being repeated while
        // signing runs.
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.progressBar).visibility = View.VISIBLE
        signPlainMessage()
    }

    private fun signPlainMessage() {
        // runCatching covers only posting the runnable, for example requireActivity throwing when
        // the fragment is detached. The error report uses message!!, which throws again if message
        // is null.
        runCatching {
            requireActivity().runOnUiThread(SignTaskRunnable(this))
        }.onFailure {
            Logger.logError("SignMessageFragment > signPlainMsg: ${it.localizedMessage}")
            callback?.onSignError(message!!, it as Exception)
        }
    }

    /**
     * Posts the signed result to the UI thread. If the fragment is detached, the exception is
     * logged and nothing is delivered from here.
     */
    private fun postOnUi(json: String) {
        try {
            requireActivity().runOnUiThread(SignSuccessRunnable(this, json))
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    fun reportAutoConfirm() {
        // Sends the switch's current checked state to the callback's onLoadingChanged.
        callback?.onLoadingChanged(requireView().findViewById<Switch>(ViewIds.switcherAutoConfirm).isChecked)
    }

    private fun parseHost(url: String?): String? {
        return runCatching {
            val uri = URL(url)
            // This return leaves parseHost itself with the host. A malformed or null URL throws
            // inside runCatching instead, and getOrNull turns that into null.
            return uri.host
        }.getOrNull()
    }

    companion object Factory {

        /**
         * The enter transition slides the screen in from the bottom edge.
         */
        fun newInstance(
            data: Message<String>,
            requestCode: Int,
            callback: MessageSignListener,
            auto: Boolean
        ): SignMessageFragment2 {
            return SignMessageFragment2().apply {
                this.message = data
                this.requestCode = requestCode
                this.callback = callback
                enterTransition = Slide(Gravity.BOTTOM)
                autoConfirm = auto
            }
        }

        @JvmStatic fun getCallback(fragment: SignMessageFragment2) = fragment.callback
        @JvmStatic fun getMessage(fragment: SignMessageFragment2) = fragment.message
        @JvmStatic fun getRequestCode(fragment: SignMessageFragment2) = fragment.requestCode
        @JvmStatic fun getSigner(fragment: SignMessageFragment2) = fragment.signer
        @JvmStatic fun isAutoConfirm(fragment: SignMessageFragment2) = fragment.autoConfirm
        @JvmStatic fun invokeCheckPermission(fragment: SignMessageFragment2) = fragment.checkPermission()
        @JvmStatic fun postMessageOnUi(fragment: SignMessageFragment2, json: String) = fragment.postOnUi(json)
    }
}
