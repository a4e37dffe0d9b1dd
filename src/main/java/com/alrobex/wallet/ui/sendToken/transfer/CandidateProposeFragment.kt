/*
 * Shows a proposal's candidate address and amount and lets the user confirm it with a slide
 * control that goes through a balance check, an access check and then signing. newInstance and
 * setProposal fill the fields, and onCreate and onSaveInstanceState carry them across recreation.
 * onViewCreated builds the transaction service, renders the values and loads the balance on an io
 * thread, with results handled on the main thread. Helper classes drive the rest through the
 * companion's static methods: runSubmit starts the balance check, runCheckPermission leads to
 * signing, showSignSuccess ends with callback.onSuccess after the animation, and showError puts
 * the slider back.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.transition.Slide
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi
import app.token.EthWalletApi
import app.token.VoteContractApi
import app.token.ClientBuilder
import app.wallet.secret.WalletSecretInteractor
import app.wallet.secret.AccountQuery
import app.config.store.AppConfigurationStore
import app.navigation.AccessGateNavigator
import app.res.ViewIds
import app.environment.NetworkConfig
import app.storage.AppConstants
import app.storage.Toaster
import app.storage.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.BigInteger

class CandidateProposeFragment : BaseFragment() {
    /**
     * Set only in newInstance and never written to the saved state; showSignSuccess calls it with
     * ?., so a null callback skips the notification.
     */
    private var callback: com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment.Callback? = null
    /**
     * Built in onViewCreated and read by the helpers through getWeb3Service; it is null until the
     * view has been created.
     */
    private var web3Service: VoteContractApi? = null
    /**
     * These proposal values start empty, are filled by setProposal and come back from the bundle
     * in onCreate after recreation.
     */
    private var coinbaseAddress = ""
    private var amount = ""
    private var submitUrl = ""
    private val dynamicLinkApi = GovernanceApi()
    private val walletRef = AccountQuery()
    private val web3ServiceInstance: EthWalletApi by lazy(WalletProviderFactory(this@CandidateProposeFragment))
    /**
     * Gas price as a decimal string, set in newInstance; subtractGasFee parses it with BigDecimal,
     * which throws NumberFormatException if the text is not a number.
     */
    private var gasAmount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is non-null only on recreation, and each default keeps the current value if a
        // key is missing.
        savedInstanceState?.let {
            coinbaseAddress = it.getString("coinbaseAddress", coinbaseAddress)
            amount = it.getString("amount", amount)
            submitUrl = it.getString("submitUrl", submitUrl)
            gasAmount = it.getString("gasAmount", gasAmount)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("coinbaseAddress", coinbaseAddress)
        outState.putString("amount", amount)
        outState.putString("submitUrl", submitUrl)
        outState.putString("gasAmount", gasAmount)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_candidate_propose, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Moves the slider back to its start each time the fragment resumes, such as after another
        // screen returns.
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder = ClientBuilder()
        builder.setContext(context!!)
        builder.setNetworkProvider(NetworkConfig.getProvider())
        web3Service = builder.buildTransactionService()
        requireView().findViewById<FontText>(ViewIds.txtCandidateAddress).text = coinbaseAddress
        // Sets the amount text before the unit label is aligned to it; loadBalance is
        // asynchronous, so the screen shows before the balance arrives.
        showTokenAmount(amount)
        loadBalance()
    }


    private fun submitSend() {
        // The slider stays hidden and the progress shown while the key is fetched and the proposal
        // signed.
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.progressBar).visibility = View.VISIBLE
        // SignResultCallback2 signs the proposal with the key and posts it to the submit URL.
        WalletSecretInteractor().getPKey("", SignResultCallback2(this))

    }

    private fun onPermissionGranted() {
        // Runs through the activity's UI thread and is skipped if there is no activity, but
        // submitSend still runs.
        activity?.runOnUiThread { requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.GONE }
        submitSend()
    }


    private fun checkPermission() {
        // A true result proceeds at once; otherwise the answer is expected in onActivityResult
        // under the same request code 4895.
        if (AccessGateNavigator.requestAccessForResult(context as BaseActivity, 4895)) {
            onPermissionGranted()
            return
        }

        // requireView would throw once the fragment is detached.
        if (!isAdded) return

        // Access is still pending, so the slider is restored and lifted above other views for
        // another attempt.
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).apply {
            visibility = View.VISIBLE
            bringToFront()
            reset()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.loge("onActivityResult SignMessageFragment $requestCode $resultCode")
        when (requestCode) {
            4895 -> {
                // Only RESULT_OK continues to signing; any other result leaves the screen as it
                // is.
                if (resultCode == Activity.RESULT_OK) {
                    onPermissionGranted()
                }
            }

        }
    }


    private fun loadBalance() {
        // The catch covers errors thrown while building the call; errors from the request itself
        // reach showError.
        try {
            // BalanceConsumer shows the balance and fee, then arms the slider.
            web3ServiceInstance.getAccountBalance(walletRef.getAddress(), BigInteger.ZERO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BalanceConsumer<Any>(this)) { showError(it) }
        } catch (ex: Throwable) {
            Toaster.showError(ex.localizedMessage)
        }
    }

    /** The slide first weighs the amount against the balance left after gas. */
    private fun checkBalance() {
        // Same balance request as loadBalance, but the result goes to the proposal check and
        // failures go to SliderErrorConsumer.
        web3ServiceInstance.getAccountBalance(walletRef.getAddress(), BigInteger.ZERO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProposeBalanceCheckConsumer<Any>(this), SliderErrorConsumer<Any>(this))
    }


    private fun updateAmountMargin() {
        try {
            val rect = Rect()
            requireView().findViewById<FontText>(ViewIds.txtTokenAmount).paint.getTextBounds(requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.toString(), 0, requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.length, rect);
            val params = requireView().findViewById<FontText>(ViewIds.txtTokenUnit).layoutParams as RelativeLayout.LayoutParams
            // The unit label is pushed right by half the drawn text width plus 10 pixels, so an
            // amount 120 px wide gives a marginStart of 70.
            params.marginStart = (rect.width()/2 + 10)
            requireView().findViewById<FontText>(ViewIds.txtTokenUnit).layoutParams = params
        } catch (e: Exception) {
            Logger.loge(e)
        }
    }

    private fun showSignSuccess() {
        try {
            // Returns early when detached, and any exception here is ignored, so the success
            // screen may simply not appear.
            if (!isAdded) return
            requireView().findViewById<RelativeLayout>(ViewIds.containerSignMsgSuccess).visibility = View.VISIBLE
            requireView().findViewById<FontText>(ViewIds.txtMessageDone).text = getString(R.string.propose) + " " + getString(R.string.successfull)
            // A listener is added on each call, and onSuccess fires only after the animation ends,
            // not when signing finishes.
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieView).addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                   callback?.onSuccess()
                }
            })
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieView).playAnimation()
        } catch (ignored: Exception) {
        }
    }

    private fun showTokenAmount(amount: String) {
        requireView().findViewById<FontText>(ViewIds.txtTokenAmount).alpha = 1f
        requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text = amount
        updateAmountMargin()
    }


    private fun subtractGasFee(balance: BigDecimal): BigDecimal {
        // Returns balance minus gasAmount times maxGasLimit with no floor at zero: balance 1000,
        // gasAmount "2" and a limit of 100 give 800, while a limit of 600 gives -200.
        return balance.subtract(BigDecimal(gasAmount).multiply(AppConstants.maxGasLimit))
    }


    private fun showError(err: Throwable) {
        try {
            // Skipped when detached; otherwise the error is toasted and the slider brought back
            // for a retry.
            if (!isAdded) return
            Toaster.showError(err.localizedMessage)
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).apply {
                visibility = View.VISIBLE
                bringToFront()
                reset()
            }

        } catch (ignored: Exception) {
        }
    }

    private fun showMessage(err: String) {
        requireView().findViewById<FontText>(ViewIds.txtMessage).text = err
        requireView().findViewById<FontText>(ViewIds.txtMessage).setTextColor(resources.getColor(R.color.cff3b30));
    }

    interface Callback {
        fun onSuccess()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun getAmount(fragment: CandidateProposeFragment): String = fragment.amount

        @JvmStatic
        fun getCallback(fragment: CandidateProposeFragment): Callback? = fragment.callback

        @JvmStatic
        fun getCoinbaseAddress(fragment: CandidateProposeFragment): String = fragment.coinbaseAddress

        @JvmStatic
        fun getDynamicLinkApi(fragment: CandidateProposeFragment): GovernanceApi = fragment.dynamicLinkApi

        @JvmStatic
        fun getGasAmount(fragment: CandidateProposeFragment): String = fragment.gasAmount

        @JvmStatic
        fun getSubmitUrl(fragment: CandidateProposeFragment): String = fragment.submitUrl

        @JvmStatic
        fun getWalletRef(fragment: CandidateProposeFragment): AccountQuery = fragment.walletRef

        @JvmStatic
        fun getWeb3Service(fragment: CandidateProposeFragment): VoteContractApi? = fragment.web3Service

        @JvmStatic
        fun runShowSignSuccess(fragment: CandidateProposeFragment) = fragment.showSignSuccess()

        @JvmStatic
        fun runShowError(fragment: CandidateProposeFragment, error: Throwable) = fragment.showError(error)

        @JvmStatic
        fun runShowMessage(fragment: CandidateProposeFragment, message: String) = fragment.showMessage(message)

        /**
         * Starts the balance check, not the send; signing is reached only through
         * runCheckPermission.
         */
        @JvmStatic
        fun runSubmit(fragment: CandidateProposeFragment) = fragment.checkBalance()

        @JvmStatic
        fun runCheckPermission(fragment: CandidateProposeFragment) = fragment.checkPermission()

        @JvmStatic
        fun subtractGasFromBalance(fragment: CandidateProposeFragment, balance: BigDecimal) = fragment.subtractGasFee(balance)

        fun newInstance(callback: com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment.Callback): CandidateProposeFragment {
            // The callback, transition and gas price are set here, and the proposal values come
            // later through setProposal.
            val fragment = CandidateProposeFragment()
            fragment.callback = callback
            fragment.enterTransition = Slide(Gravity.BOTTOM)
            // Uses the stored default gas price when the store returns one, otherwise
            // AppConstants.defaultGasPrice.
            fragment.gasAmount = AppConfigurationStore().readSingle()?.defaultGasPrice ?: AppConstants.defaultGasPrice
            return fragment
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated renders these values and
     * this method does not update the views.
     */
    fun setProposal(coinbaseAddress: String, amount: String, submitURL: String) {
        this.coinbaseAddress = coinbaseAddress
        this.amount = amount
        submitUrl = submitURL
    }

}
