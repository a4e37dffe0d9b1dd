/*
 * Shows a message to be signed, stores the URL to send it to, and guards confirmation behind an
 * access check. `checkPermission` asks `AccessGateNavigator` for access with request code 4892. A
 * true result confirms at once; otherwise the slide-to-act control is shown and reset. A later
 * `RESULT_OK` for the same code in `onActivityResult` also confirms. Confirmation and success both
 * post runnables to the UI thread, and the success path plays a Lottie animation. The companion's
 * `@JvmStatic` accessors let the helper runnables and listeners reach the private fields and
 * steps. `setMessageAndUrl` must run before `onViewCreated` for the message to appear.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.token.ClientBuilder
import app.token.WalletService
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletProvider
import app.navigation.AccessGateNavigator
import app.storage.Logger
import app.storage.Toaster
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi

class SignConfirmFragment : BaseFragment() {

    /**
     * Receives the signed message, or a cancel notice.
     */
    interface SignResultListener {
        fun onResult(signedMessage: String)
        fun onCancel()
    }
    /**
     * Signals that the whole sign flow has finished.
     */
    interface SignCompleteListener {
        fun onComplete()
    }

    companion object Factory {

        /**
         * Only the complete listener is set here; `resultListener` stays null unless it is
         * assigned elsewhere.
         */
        fun newInstance(callback: SignConfirmFragment.SignCompleteListener): SignConfirmFragment {
            val signMessageFragment = SignConfirmFragment()
            signMessageFragment.completeListener = callback
            signMessageFragment.enterTransition = androidx.transition.Slide(80)
            return signMessageFragment
        }

        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun getWeb3Client(fragment: SignConfirmFragment): WalletService? = fragment.web3Client

        @JvmStatic
        fun getMessage(fragment: SignConfirmFragment): String = fragment.message

        @JvmStatic
        fun getSubmitUrl(fragment: SignConfirmFragment): String = fragment.submitUrl

        @JvmStatic
        fun getDynamicLinkService(fragment: SignConfirmFragment): GovernanceApi = fragment.dynamicLinkService

        @JvmStatic
        fun getResultListener(fragment: SignConfirmFragment): SignResultListener? = fragment.resultListener

        @JvmStatic
        fun getCompleteListener(fragment: SignConfirmFragment): SignCompleteListener? = fragment.completeListener

        @JvmStatic
        fun showSuccessAnimation(fragment: SignConfirmFragment, signedMessage: String) = fragment.showSuccessAnimation(signedMessage)

        @JvmStatic
        fun submitSignedTransaction(fragment: SignConfirmFragment) = fragment.submitSignedTransaction()

        /**
         * Exposed under a different name from the method it calls: it starts the access check, not
         * the signing itself.
         */
        @JvmStatic
        fun signAndConfirm(fragment: SignConfirmFragment) = fragment.checkPermission()

        @JvmStatic
        fun reportError(fragment: SignConfirmFragment, error: Throwable) = fragment.showError(error)
    }

    private val dynamicLinkService: GovernanceApi = GovernanceApi()
    private var message = ""
    private var resultListener: SignConfirmFragment.SignResultListener? = null
    private var completeListener: SignConfirmFragment.SignCompleteListener? = null
    private var web3Client: WalletService? = null
    private var dbRepository: WalletProvider? = null
    private var submitUrl = ""

    /**
     * Only the request code used in `checkPermission` is handled, and only a successful result
     * continues; cancellation leaves the slider as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i("onActivityResult SignMessageFragment $requestCode $resultCode")
        when (requestCode) {
            // same request code as passed to the access check in checkPermission
            4892 -> {
                if (resultCode == Activity.RESULT_OK) {
                    onSignConfirmed()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_transaction_confirm, container, false)
    }

    /**
     * Resets the slider on each resume, so returning from the access screen never shows it in the
     * completed position.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TWSlider>(R.id.slideToAct).reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clientBuilder = ClientBuilder()
        clientBuilder.setContext(requireContext())
        // The keystore client and repository exist only after the view is created; accessors
        // return null before then.
        web3Client = clientBuilder.buildKeyStore()
        dbRepository = AccountQuery()
        // Reads `message` once here, so later calls to `setMessageAndUrl` do not refresh the text.
        requireView().findViewById<FontText>(R.id.txtMessage).text = message
        requireView().findViewById<TWSlider>(R.id.slideToAct).setOnSlideCompleteListener(SliderConfirmListener(this))
    }


    /**
     * The cast fails if the fragment is detached or hosted outside a `BaseActivity`.
     */
    private fun checkPermission() {
        val isAppProtected = AccessGateNavigator.requestAccessForResult(context as BaseActivity, 4892)
        if (isAppProtected) {
            onSignConfirmed()
        } else {
            // The `isAdded` check keeps `requireView` from throwing once the fragment has been
            // removed.
            if (!isAdded) return
            requireView().findViewById<TWSlider>(R.id.slideToAct).visibility = View.VISIBLE
            requireView().findViewById<TWSlider>(R.id.slideToAct).bringToFront()
            requireView().findViewById<TWSlider>(R.id.slideToAct).reset()
        }
    }

    /**
     * Any exception, including one from `requireActivity`, is swallowed here, so a detached
     * fragment ends silently.
     */
    private fun submitSignedTransaction() {
        try {
            if (!isAdded) return
            requireActivity().runOnUiThread(SuccessAnimationRunnable(this))
        } catch (error: Exception) {
        }
    }

    /**
     * Posts to the UI thread, so it can be called from the activity-result path or from background
     * callbacks.
     */
    private fun onSignConfirmed() {
        requireActivity().runOnUiThread(SliderProgressRunnable(this))
    }


    fun setMessageAndUrl(txnMessage: String, txnUrl: String) {
        message = txnMessage
        submitUrl = txnUrl
    }

    /**
     * Shows the error text and brings the slider back so the user can retry; a detached fragment
     * is skipped.
     */
    private fun showError(error: Throwable) {
        try {
            if (!isAdded) return
            Toaster.show(error.localizedMessage)
            requireView().findViewById<TWSlider>(R.id.slideToAct).visibility = View.VISIBLE
            requireView().findViewById<TWSlider>(R.id.slideToAct).reset()
        } catch (error: Exception) {
        }
    }

    private fun showSuccessAnimation(signedMessage: String) {
        try {
            if (!isAdded) return
            requireView().findViewById<RelativeLayout>(R.id.containerSignMsgSuccess).visibility = View.VISIBLE
            // A listener is added on each call, so repeated calls stack update callbacks on the
            // same animation view.
            requireView().findViewById<LottieAnimationView>(R.id.lottieView).addAnimatorUpdateListener(AnimationCompleteCallback(this, signedMessage))
            requireView().findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        } catch (error: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
