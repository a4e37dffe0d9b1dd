/*
 * Shows a resign confirmation for a candidate address with an estimated fee, and when the slide
 * gesture completes it checks access, fetches the key and hands off signing. setSignData supplies
 * the address and submit URL, newInstance supplies the listener and a gas price, and onViewCreated
 * builds the transaction service and fills in the address and fee. Signing starts either straight
 * from checkSignPermission or from onActivityResult after the access gate, hides the slider, and
 * ends in showSignSuccess or showError, which the Java helpers reach through the companion
 * accessors. The listener hears onSigned only after the success animation ends.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.token.ClientBuilder
import app.token.VoteContractApi
import app.chain.util.EtherConverter
import com.alrobex.wallet.ui.sendToken.transfer.TransactionBuilderFactory
import app.res.ViewIds
import app.config.store.AppConfigurationStore
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.storage.AppConstants
import app.storage.Logger
import app.storage.Toaster
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi
import java.math.BigDecimal

class SignFragment : BaseFragment() {

    /**
     * Set only by newInstance and not written to the state bundle, so a fragment recreated by the
     * system has no listener.
     */
    private var callback: SignCallback? =null
    /**
     * Built again in every onViewCreated and null before that, which is what getContractApi
     * returns until the view exists.
     */
    private var transaction: VoteContractApi? = null
    private var coinbaseAddress = ""
    private var submitUrl = ""
    private val dynamicLinkService = GovernanceApi()
    private val feeProvider = AccountQuery()
    private val viewModel by lazy(
        TransactionBuilderFactory(
            this
        )
    )
    /**
     * Kept as a string so it can go into the state bundle, and parsed as a BigDecimal when the fee
     * is shown.
     */
    private var gasPrice: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only these three strings are restored; a null bundle keeps the values set by newInstance
        // and setSignData.
        savedInstanceState?.let {
            coinbaseAddress = it.getString("coinbaseAddress", coinbaseAddress)
            submitUrl = it.getString("submitUrl", submitUrl)
            gasPrice = it.getString("gasPrice", gasPrice)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("coinbaseAddress", coinbaseAddress)
        outState.putString("submitUrl", submitUrl)
        outState.putString("gasPrice", gasPrice)
    }


    companion object {

        fun newInstance(callback: SignCallback): SignFragment {
            val fragment = SignFragment()
            fragment.callback = callback
            fragment.enterTransition = androidx.transition.Slide(80)
            // Uses the stored configuration's default gas price, and falls back to the app
            // constant when no configuration is stored or its value is null.
            fragment.gasPrice = AppConfigurationStore().readSingle()?.defaultGasPrice ?: AppConstants.defaultGasPrice
            return fragment
        }

        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun getContractApi(fragment: SignFragment): VoteContractApi? = fragment.transaction

        @JvmStatic
        fun getCandidate(fragment: SignFragment): String = fragment.coinbaseAddress

        @JvmStatic
        fun getApi(fragment: SignFragment): GovernanceApi = fragment.dynamicLinkService

        @JvmStatic
        fun getSessionKey(fragment: SignFragment): String = fragment.submitUrl

        @JvmStatic
        fun getWalletRepository(fragment: SignFragment): AccountQuery = fragment.feeProvider

        /**
         * These three send the helpers back into private methods, so the result screens and the
         * access check stay inside this class.
         */
        @JvmStatic
        fun onSignSuccess(fragment: SignFragment) = fragment.showSignSuccess()

        @JvmStatic
        fun onSignError(fragment: SignFragment, error: Throwable) = fragment.showError(error)

        @JvmStatic
        fun confirmSign(fragment: SignFragment) = fragment.checkSignPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult SignMessageFragment $requestCode $resultCode")
        when (requestCode) {
            // 4896 is the request code that checkSignPermission passes to the access gate; any
            // other result code leaves the slider as it was.
            4896 -> if (resultCode == Activity.RESULT_OK) {
                signMessage()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_candidate_resign, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Resetting on each resume puts the slider back at its start when the user returns, for
        // example from the access gate.
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        transaction = ClientBuilder().apply {
            // context!! throws if the fragment is not attached at this point.
            setContext(context!!)
            setNetworkProvider(NetworkConfig.getProvider())
        }.buildTransactionService()

        // The address is read only here, so setSignData must be called before the view is created
        // for the address to show.
        requireView().findViewById<FontText>(ViewIds.txtCandidateAddress).text = coinbaseAddress

        // Fee is the gas price times the max gas limit, then converted to ether. If the limit were 21000
        // and the gas price "1000000000", the product is 21000000000000. A non-numeric or empty gas price
        // throws NumberFormatException here.
        val feeValue = BigDecimal(gasPrice).multiply(AppConstants.maxGasLimit)
        val feeEther = EtherConverter.weiDecimalToEther(feeValue)
        // toPlainString keeps the fee out of exponent notation, which BigDecimal.toString can use
        // for small ether amounts.
        requireView().findViewById<FontText>(ViewIds.txtFee).text = feeEther.toPlainString()


        requireView().findViewById<TWSlider>(ViewIds.slideToAct).setOnSlideCompleteListener(object : TWSlider.OnSlideCompleteListener {
            override fun onSlideComplete(view: TWSlider) {
                checkSignPermission()
            }
        })
    }

    private fun checkSignPermission() {
        // Returns a Boolean despite its name: true means access is already granted and signing
        // goes ahead now.
        val intent = AccessGateNavigator.requestAccessForResult(context as BaseActivity, 4896)
        if (intent) {
            signMessage()
        } else {
            // On false the gate's answer comes later through onActivityResult; meanwhile the
            // slider is made visible, raised and reset so the user can slide again.
            if (!isAdded) return;
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).setVisibility(View.VISIBLE)
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).bringToFront()
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
        }
    }

    private fun signMessage() {
        // Posting through runOnUiThread lets this be reached from any thread; if the fragment has
        // no activity the slider is left as it is.
        activity?.runOnUiThread(HideSignSlideRunnable(this))

        // SignCallback signs the resignation with the key and posts it to the submit URL.
        WalletSecretInteractor().getPKey("", SignCallback(this))
    }

    /**
     * Errors in here are swallowed and a detached fragment returns early, so in those cases
     * onSigned is never reached.
     */
    private fun showSignSuccess() {
        try {
            if (!isAdded) return;
            requireView().findViewById<RelativeLayout>(ViewIds.containerSignMsgSuccess).setVisibility(View.VISIBLE)
            requireView().findViewById<FontText>(ViewIds.txtMessageDone).text = "Resign " + getString(R.string.successfull)
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieView).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                // onSigned fires only when the success animation finishes, not when the submission
                // returns.
                override fun onAnimationEnd(p0: Animator?) {
                    callback?.onSigned()
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }
            })
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieView).playAnimation()
        } catch (e: Exception) {
        }
    }

    /**
     * Call this before the view is created; both values are also saved across recreation.
     */
    fun setSignData(coinbaseAddress: String, submitURL: String) {
        this.coinbaseAddress = coinbaseAddress
        this.submitUrl = submitURL
    }

    private fun showError(error: Throwable) {
        try {
            if (!isAdded) return;
            // The slider is restored after the toast so the user can try the resignation again.
            Toaster.show(error.localizedMessage)
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).setVisibility(View.VISIBLE)
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).bringToFront()
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host to learn that the resignation was signed and its success animation
     * has played.
     */
    interface SignCallback {
        fun onSigned()
    }

}
