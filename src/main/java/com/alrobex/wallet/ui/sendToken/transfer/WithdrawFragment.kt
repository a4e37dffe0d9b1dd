/*
 * Runs a withdraw confirmation screen that shows an amount and a slide-to-act control.
 * setTransactionInfo must supply the block number, index, amount and submit URL before the view is
 * created, because onViewCreated displays the amount only once. Completing the slide passes
 * through a passcode gate (request code 4894), and confirmTransaction then posts SlideHideRunnable
 * on the UI thread. The companion's static accessors expose private state to the Java helpers, and
 * reportError and showSuccess return results to the screen. The transaction sender is built in
 * onViewCreated, so it is null before that.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.transition.Slide
import app.token.ClientBuilder
import app.token.VoteContractApi
import app.wallet.secret.AccountQuery
import app.config.store.AppConfigurationStore
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.storage.AppConstants
import app.storage.Logger
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi
import kotlinx.android.synthetic.main.fragment_withdraw_tomomaster.view.*

class WithdrawFragment : BaseFragment() {

    companion object {
        fun create(callback: Callback): WithdrawFragment {
            val fragment = WithdrawFragment()
            fragment.callback = callback
            fragment.enterTransition = Slide(Gravity.BOTTOM)
            // Uses the stored default gas price when a stored configuration exists and has one;
            // otherwise it falls back to AppConstants.defaultGasPrice.
            fragment.message = AppConfigurationStore().readSingle()?.defaultGasPrice ?: AppConstants.defaultGasPrice
            return fragment
        }

        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun getCallback(fragment: WithdrawFragment): Callback? = fragment.callback

        @JvmStatic
        fun getTransactionSender(fragment: WithdrawFragment): VoteContractApi? = fragment.transactionSender

        @JvmStatic
        fun getBlockNumber(fragment: WithdrawFragment): String = fragment.blockNumber

        @JvmStatic
        fun getIndex(fragment: WithdrawFragment): String = fragment.index

        @JvmStatic
        fun getAmount(fragment: WithdrawFragment): String = fragment.amount

        @JvmStatic
        fun getSubmitUrl(fragment: WithdrawFragment): String = fragment.submitUrl

        @JvmStatic
        fun getDynamicLinkApi(fragment: WithdrawFragment): GovernanceApi = fragment.dynamicLinkApi

        @JvmStatic
        fun reportError(fragment: WithdrawFragment, error: Throwable) = fragment.showError(error)

        @JvmStatic
        fun showSuccess(fragment: WithdrawFragment) = fragment.showSuccessMessage()
    }

    private var callback: Callback? = null
    // Stays null until onViewCreated, so getTransactionSender returns null if it is called
    // earlier.
    private var transactionSender: VoteContractApi? = null
    private var blockNumber: String = ""
    private var index: String = ""
    private var amount: String = ""
    private var submitUrl: String = ""
    private val dynamicLinkApi = GovernanceApi()
    private val loader = AccountQuery()
    // Built on first access from the supplier, which receives this fragment.
    private val providerFactory by lazy(WithdrawWalletBuilderSupplier(this))
    private var message = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("onActivityResult SignMessageFragment $requestCode $resultCode")
        // 4894 matches the code passed to the gate in onViewCreated; only an OK result confirms,
        // and any other result leaves the slide to be reset in onResume.
        if (requestCode == 4894 && resultCode == Activity.RESULT_OK) {
            confirmTransaction()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_withdraw_tomomaster, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Resets the slide whenever the screen returns, for example after the passcode screen
        // closes, so it never stays stuck in its completed state.
        requireView().slideToAct.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs an attached context; the sender is rebuilt each time the view is created.
        transactionSender = ClientBuilder().apply {
            setContext(context!!)
            setNetworkProvider(NetworkConfig.getProvider())
        }.buildTransactionService()
        // Shows the amount from setTransactionInfo; a later call to setTransactionInfo does not
        // refresh the display.
        showAmount(amount)
        // The slide asks for the passcode when one is set (result 4894), then confirms.
        requireView().slideToAct.setOnSlideCompleteListener {
            if (AccessGateNavigator.requestAccessForResult(activity as BaseActivity, 4894)) {
                confirmTransaction()
            } else {
                // When the gate does not allow an immediate confirm, the slide is reset, and
                // confirmation is then left to onActivityResult.
                requireView().slideToAct.reset()
            }
        }
    }


    private fun confirmTransaction() {
        // When the fragment has no activity, nothing is posted and the confirmation is dropped.
        activity?.runOnUiThread(SlideHideRunnable(this))
    }

    private fun updateAmountLayout() {
        try {
            val bounds = Rect()
            requireView().txtTokenAmount.paint.getTextBounds(
                    requireView().txtTokenAmount.text.toString(),
                    0,
                    requireView().txtTokenAmount.text.length,
                    bounds
            )
            val params = requireView().txtTokenUnit.layoutParams as RelativeLayout.LayoutParams
            // Offsets the unit label by half the amount text's pixel width plus 10, so a width of
            // 200 gives a margin of 110.
            params.marginStart = bounds.width() / 2 + 10
            requireView().txtTokenUnit.layoutParams = params

        } catch (e: Exception) {
            Logger.error(e)
        }

    }


    private fun showSuccessMessage() {
        try {
            // Returns early when the fragment is detached; any exception here is ignored.
            if (!isAdded) return
            requireView().containerSignMsgSuccess.visibility = View.VISIBLE
            requireView().txtMessageDone.text = getString(R.string.withdraw_successfull)
            // The listener is added before playback starts, so it sees the whole animation.
            requireView().lottieView.addAnimatorUpdateListener(AnimationEndListener2(this))
            requireView().lottieView.playAnimation()
        } catch (e: Exception) {
        }


    }

    // Must run before the view is created for the amount to be shown; it stores values only and
    // touches no views.
    fun setTransactionInfo(blockNumber: String, index: String, amount: String, submitURL: String) {
        this.blockNumber = blockNumber
        this.index = index
        this.amount = amount
        this.submitUrl = submitURL
    }


    private fun showError(e: Throwable) {
        try {
            if (!isAdded) return
            Toaster.show(e.localizedMessage)
            // Makes the slide visible again, brings it in front of the other views and resets it,
            // so the user can retry after the error toast.
            requireView().slideToAct.visibility = View.VISIBLE
            requireView().slideToAct.bringToFront()
            requireView().slideToAct.reset()
        } catch (e: Exception) {
        }
    }


    private fun showAmount(amount: String) {
        try {
            if (!isAdded) return
            // Restores full opacity before the text is set and the unit label is repositioned.
            requireView().txtTokenAmount.alpha = 1.0f
            requireView().txtTokenAmount.text = amount
            updateAmountLayout()

        } catch (e: Exception) {
        }

    }

    // Passed in through create and read by helpers through getCallback.
    interface Callback {
        fun onSuccess()
    }
}
