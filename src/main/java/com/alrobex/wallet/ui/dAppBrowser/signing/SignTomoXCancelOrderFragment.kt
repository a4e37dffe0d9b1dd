/*
 * Shows a confirmation screen for cancelling an order described by a dApp message, and signs it
 * once the user confirms. newInstance puts the message, listener and auto-confirm flag on the
 * instance before it is shown. onViewCreated builds the key store and wallet clients, checks that
 * the message URL has a host, parses the order and fills in its side, amount, price and total.
 * Completing the slider runs an access check; when it passes, either at once or later through
 * onActivityResult, the slider is hidden, progress is shown and the wallet's private key is
 * requested. The companion's static helpers give outside classes access to private state.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.ui.dAppBrowser.tomox.CancelOrderData
import trust.core.entity.Message
import java.math.BigDecimal
import java.net.URL

class SignTomoXCancelOrderFragment : BaseFragment() {

    /**
     * Set only by newInstance. The catch in startSigning dereferences it with !!, so it must be
     * set before signing starts.
     */
    private var message: Message<String>? = null
    private var callback: MessageSignListener? = null
    /**
     * Only gives the switch its starting state; reportAutoConfirm reads the switch, not this
     * field.
     */
    private var autoConfirm = false
    /**
     * Assigned in onViewCreated from buildKeyStore and read by other classes through
     * getWeb3Instance.
     */
    private var web3Instance: WalletService? = null
    private var web3Service: EthWalletApi? = null

    companion object {
        fun newInstance(
            data: Message<String>,
            type: Int,
            callback: MessageSignListener,
            autoConfirm: Boolean,
        ): SignTomoXCancelOrderFragment {
            val fragment = SignTomoXCancelOrderFragment()
            fragment.message = data
            fragment.callback = callback
            fragment.enterTransition = Slide(80)
            fragment.autoConfirm = autoConfirm
            return fragment
        }

        /**
         * Static accessors for code outside this class; onSlideComplete follows the same path as
         * the slider's own listener.
         */
        @JvmStatic fun getCallback(fragment: SignTomoXCancelOrderFragment) = fragment.callback
        @JvmStatic fun getMessage(fragment: SignTomoXCancelOrderFragment) = fragment.message
        @JvmStatic fun isAutoConfirm(fragment: SignTomoXCancelOrderFragment) = fragment.autoConfirm
        @JvmStatic fun getWeb3Instance(fragment: SignTomoXCancelOrderFragment) = fragment.web3Instance
        @JvmStatic fun onSlideComplete(fragment: SignTomoXCancelOrderFragment) = fragment.checkPermissionThenSign()
        @JvmStatic fun showMessageFromOutside(fragment: SignTomoXCancelOrderFragment, message: String) =
            fragment.showMessageOnUi(message)
    }

    /**
     * Looks up the current wallet address and asks for its private key; the result goes to a
     * SignedDataCallback that holds this fragment. A throw here is logged and reported to the
     * listener as a sign error.
     */
    private fun startSigning() {
        try {
            WalletSecretInteractor().getPKey(AccountQuery().getWalletAddress(), SignedDataCallback(this))
        } catch (ex: Throwable) {
            Logger.logError("SignMessageFragment > signPlainMsg: ${ex.localizedMessage}")
            callback?.onSignError(message!!, ex as Exception)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult SignMessageFragment $requestCode $resultCode")
        // Only request code 4486 with RESULT_OK goes on to sign; any other result leaves the
        // screen unchanged.
        if (requestCode == 4486 && resultCode == Activity.RESULT_OK) showProgressAndSign()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_message_4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = ClientBuilder().apply {
            setContext(requireContext())
        }.buildKeyStore()
        web3Instance = manager
        web3Service = ClientBuilder().apply {
            setContext(requireContext())
            setNetworkProvider(NetworkConfig.getProvider())
        }.buildWalletManager()

        val txtTitle = requireView().findViewById<FontText>(ViewIds.txtTitle)
        txtTitle.text = getString(R.string.cancel_order)

        // If there is no host, this returns before any click or slide listener is attached, so
        // nothing can be signed. The switch has not yet been set from autoConfirm, so the reported
        // value is the layout's default.
        if (extractHost(message?.url) == null) {
            Toaster.show("Invalid host name. Data: ${message?.url}")
            reportAutoConfirm()
            return
        }


        val txtAutoConfirmLabel = requireView().findViewById<FontText>(ViewIds.txtAutoConfirmLabel)
        val autoConfirmFormat = getString(R.string.auto_confirm_for)
        txtAutoConfirmLabel.text = String.format(autoConfirmFormat, extractHost(message?.url))

        val txtAutoConfirmSubLabel = requireView().findViewById<FontText>(ViewIds.txtAutoConfirmSubLabel)
        val subLabelFormat = getString(R.string.this_window_will_not_display_until)
        txtAutoConfirmSubLabel.text = String.format(subLabelFormat, extractHost(message?.url))

        val switcherAutoConfirm =requireView().findViewById<Switch>(ViewIds.switcherAutoConfirm)
        switcherAutoConfirm.isChecked = autoConfirm

        requireView().findViewById<ImageView>(ViewIds.btnBack).setOnClickListener(ConfirmSignClickListener(this))
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).setOnSlideCompleteListener {
            checkPermissionThenSign()
        }
        Logger.log("SignTomoXCancelOrderFragment > onViewCreated: ${message?.value}")
        // parse data
        val data = CancelOrderData.parseData(message?.value)
        Logger.log("SignTomoXCancelOrderFragment > onViewCreated: $data")
        // On a parse failure the listener gets an empty message and an error, and the order fields
        // stay blank. The slider listener is already attached at this point.
        if (data == null) {
            callback?.onSignError("", NullPointerException("NULL???"))
            return;
        }

        // "ABC/XYZ" gives base "ABC" and quote "XYZ". A pair without "/" gives the whole string as
        // base and an empty quote; a null pair leaves both empty.
        val baseToken = data.pair?.split("/")?.get(0) ?: ""
        var quoteToken = ""
        data.pair?.split("/")?.let{
            quoteToken = it.getOrNull(1) ?: ""
        }

        val txtOrderContent = requireView().findViewById<FontText>(ViewIds.txtOrderContent)
        // Any side other than exactly "BUY" is shown as a sell, in red.
        val side = if (data.side == "BUY") getString(R.string.buy) else getString(R.string.sell)
        txtOrderContent.text = String.format("%s %s", side, baseToken)
        txtOrderContent.setTextColor(
            ContextCompat.getColor(requireContext(),
            if (data.side == "BUY") R.color.green else R.color.red
        ))

        val txtOrderAmount = requireView().findViewById<FontText>(ViewIds.txtOrderAmount)
        txtOrderAmount.text = String.format("%s %s", data.amount, baseToken)

        val txtOrderPrice = requireView().findViewById<FontText>(ViewIds.txtOrderPrice)
        txtOrderPrice.text = String.format("%s %s/%s", data.price, quoteToken, baseToken)

        // Missing values count as zero. For example, amount "2.5" and price "0.4" give 1.00, which
        // is then formatted to 4 places. A non-numeric string makes the BigDecimal constructor
        // throw.
        var totalAmount = data.amount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        var totalPrice = data.price?.let { BigDecimal(it) } ?: BigDecimal.ZERO
        var total = totalAmount.multiply(totalPrice)

        // The view with id txtTotal gets the number and the view with id txtTotalSymbol gets the
        // quote token.
        val txtTotalSymbol = requireView().findViewById<FontText>(ViewIds.txtTotal)
        txtTotalSymbol.text = String.format("%s", EtherConverter.formatDecimal(total, 4))

        val txtQuoteToken = requireView().findViewById<FontText>(ViewIds.txtTotalSymbol)
        txtQuoteToken.text = String.format("%s", quoteToken)

    }



    /**
     * requireActivity throws once the fragment is detached; that exception is caught and logged
     * here.
     */
    private fun showMessageOnUi(message: String) {
        try {
            requireActivity().runOnUiThread(ConfirmedSuccessRunnable(this, message))
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    /**
     * A true result signs at once. On false, the slider is shown, raised and reset so the user can
     * try again, unless the fragment is no longer added. Signing may still start later through
     * onActivityResult with the same code 4486.
     */
    private fun checkPermissionThenSign() {
        // The cast throws if the host context is not a BaseActivity.
        if (AccessGateNavigator.requestAccessForResult(context as BaseActivity, 4486)) {
            showProgressAndSign()
        } else {
            if (isAdded.not()) return
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.VISIBLE
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).bringToFront()
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
        }
    }

    /**
     * Hiding the slider first stops a second slide while the key request is running.
     */
    private fun showProgressAndSign() {
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.progressBar).visibility = View.VISIBLE
        startSigning()
    }

    fun reportAutoConfirm() {
        // requireView throws if the view has not been created.
        callback?.onLoadingChanged(requireView().findViewById<Switch>(ViewIds.switcherAutoConfirm).isChecked)
    }

    /**
     * A null or malformed URL makes the constructor throw; that is caught and null is returned.
     */
    private fun extractHost(url: String?): String? {
        try {
            val uri = URL(url)
            return uri.host
        } catch (e: Exception) {}
        return null
    }
}
