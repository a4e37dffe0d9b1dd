/*
 * Shows a dApp's request to sign a message and begins signing with the stored wallet's key once
 * access is granted. newInstance sets the message, request id, listener and auto-confirm flag as
 * fields before the fragment is shown. onViewCreated then builds the wallet clients and fills the
 * labels from those fields. Signing starts in one of two ways: at once when checkSignPermission
 * gets access, or later when onActivityResult receives an OK result for REQUEST_CODE. Both routes
 * meet in proceedWithSigning, which posts ProgressRunnable to the UI thread.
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
import android.widget.Switch
import androidx.transition.Slide
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWSlider
import app.res.ViewIds
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.storage.Logger
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.WalletService
import app.chain.util.HexUtils
import trust.core.entity.Message
import java.net.URL

class SignMessageFragment : BaseFragment() {
    /**
     * The request being shown: its value is the displayed text, and its url supplies the host for
     * both auto-confirm labels.
     */
    internal var message: Message<String>? = null
    internal var callback: MessageSignListener? = null
    /**
     * Only the starting position of the switch; confirmAutoSign reads the switch itself, so later
     * toggles are reported from the view.
     */
    internal var autoConfirm: Boolean = false

    /**
     * Built from the keystore in onViewCreated and exposed through getWeb3; it stays null until
     * the view exists.
     */
    internal var web3: WalletService? = null
    private var web3Client: EthWalletApi? = null
    internal var requestId: Int = 0
    /**
     * Supplies the wallet address whose key both signing methods request.
     */
    private val dataStore = AccountQuery()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult SignMessageFragment $requestCode $resultCode")
        // Only a result for REQUEST_CODE continues to signing, and only when it is RESULT_OK; any
        // other result leaves the screen as it is.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                proceedWithSigning()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sign_message_3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // There are two separate builders: the first yields the keystore service, and the second
        // is given the current network provider before building the wallet manager. context!!
        // throws if the fragment is no longer attached.
        val mWeb3ClientBuilder = ClientBuilder()
        mWeb3ClientBuilder.setContext(context!!)
        web3 = mWeb3ClientBuilder.buildKeyStore()

        val mWeb3ClientBuilder2 = ClientBuilder()
        mWeb3ClientBuilder2.setContext(context!!)
        mWeb3ClientBuilder2.setNetworkProvider(NetworkConfig.getProvider())
        web3Client = mWeb3ClientBuilder2.buildWalletManager()

        // Hex-encoded messages are shown decoded
        var parsedMessage = message?.value
        if (HexUtils.hasHexPrefix(message?.value)) {
            parsedMessage = HexUtils.hexToUtf8String(message?.value)
        }

        val disclaimerText = requireView().findViewById<FontText>(ViewIds.txtMessage)
        disclaimerText.text = String.format(
            getString(R.string.signing_message),
            parsedMessage
        )

        val autoConfirmLabel = requireView().findViewById<FontText>(ViewIds.txtAutoConfirmLabel)
        autoConfirmLabel.text =
            String.format(getString(R.string.auto_confirm_for), parseHost(message?.url))

        val autoConfirmSubLabel =
            requireView().findViewById<FontText>(ViewIds.txtAutoConfirmSubLabel)
        autoConfirmSubLabel.text = String.format(
            getString(R.string.this_window_will_not_display_until),
            parseHost(message?.url)
        )

        val switcherAutoConfirm = requireView().findViewById<Switch>(ViewIds.switcherAutoConfirm)
        switcherAutoConfirm.isChecked = autoConfirm

        val btnBack = requireView().findViewById<ImageView>(ViewIds.btnBack)
        btnBack.setOnClickListener(ConfirmMessageClickListener(this))

        val slideToAct = requireView().findViewById<TWSlider>(ViewIds.slideToAct)
        slideToAct.setOnSlideCompleteListener(SlideCompleteHandler(this))
    }

    internal fun showMessage(message: String) {
        try {
            // Posts the work to the main thread so it can touch views from any calling thread.
            // requireActivity throws once the fragment is detached, and the catch logs that
            // instead of crashing.
            requireActivity().runOnUiThread(MessageSuccessRunnable(this, message))
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    // Signs right away when access is granted, otherwise shows the slider again
    internal fun checkSignPermission() {
        // Passing REQUEST_CODE ties any result delivered later to onActivityResult, which then
        // also calls proceedWithSigning.
        if (AccessGateNavigator.requestAccessForResult(context as BaseActivity, REQUEST_CODE)) {
            proceedWithSigning()
        } else {
            // requireView would throw if the fragment was removed while access was pending, so the
            // slider is reset only while the fragment is attached.
            if (isAdded) {
                val mSlideEarn = requireView().findViewById<TWSlider>(ViewIds.slideToAct)
                mSlideEarn.visibility = View.VISIBLE
                mSlideEarn.bringToFront()
                mSlideEarn.reset()
            }
        }
    }

    private fun proceedWithSigning() {
        requireActivity().runOnUiThread(ProgressRunnable(this))
    }

    internal fun signPersonalMsg() {
        try {
            // Both signing entry points look up the key for the same stored address and differ
            // only in the callback that receives it. Any failure is reported to the listener
            // together with the original message.
            WalletSecretInteractor().getPKey(dataStore.getWalletAddress(), SignMessageCallback(this))
        } catch (e: Throwable) {
            Logger.error("SignMessageFragment > signPersonalMsg: " + e.localizedMessage)
            callback?.onSignError(message!!, e as Exception)
        }
    }

    internal fun signPlainMsg() {
        try {
            WalletSecretInteractor().getPKey(dataStore.getWalletAddress(), PersonalSignCallback(this))
        } catch (e: Throwable) {
            Logger.error("SignMessageFragment > signPlainMsg: " + e.localizedMessage)
            callback?.onSignError(message!!, e as Exception)
        }
    }

    /**
     * Reports the switch's current position through onLoadingChanged; it does nothing when no
     * listener was set.
     */
    fun confirmAutoSign() {
        if (callback != null) {
            val switcherAutoConfirm = requireView().findViewById<Switch>(ViewIds.switcherAutoConfirm)
            callback?.onLoadingChanged(switcherAutoConfirm.isChecked)
        }
    }

    // Falls back to the raw url when it cannot be parsed
    private fun parseHost(url: String?): String {
        try {
            // A url with a scheme and host yields only the host. Text with no scheme, such as
            // "dapp", fails to parse and is returned unchanged. A null url gives an empty string
            // through either catch.
            return URL(url).host
        } catch (e: NullPointerException) {
            return ""
        } catch (e: Exception) {
            return url ?: ""
        }
    }

    companion object {
        /**
         * Used both for the access request and in onActivityResult; getRequestCode returns it to
         * callers outside the class.
         */
        const val REQUEST_CODE = 4444
        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        fun newInstance(
            data: Message<String>,
            requestId: Int,
            callback: MessageSignListener, autoConfirm: Boolean
        ): SignMessageFragment {
            val fragment = SignMessageFragment()
            fragment.message = data
            fragment.requestId = requestId
            fragment.callback = callback
            // The fragment slides in from the bottom edge when it enters.
            fragment.enterTransition = Slide(Gravity.BOTTOM)
            fragment.autoConfirm = autoConfirm
            return fragment
        }

        /**
         * These JvmStatic wrappers make the internal fields and steps callable as static methods
         * from Java, each taking the fragment instance explicitly.
         */
        @JvmStatic fun getCallback(fragment: SignMessageFragment) = fragment.callback
        @JvmStatic fun getMessage(fragment: SignMessageFragment) = fragment.message
        @JvmStatic fun getRequestId(fragment: SignMessageFragment) = fragment.requestId
        @JvmStatic fun isAutoConfirm(fragment: SignMessageFragment) = fragment.autoConfirm
        @JvmStatic fun getWeb3(fragment: SignMessageFragment) = fragment.web3
        @JvmStatic fun showMessage(fragment: SignMessageFragment, message: String) = fragment.showMessage(message)
        @JvmStatic fun checkSignPermission(fragment: SignMessageFragment) = fragment.checkSignPermission()
        @JvmStatic fun signPersonalMsg(fragment: SignMessageFragment) = fragment.signPersonalMsg()
        @JvmStatic fun signPlainMsg(fragment: SignMessageFragment) = fragment.signPlainMsg()
    }
}
