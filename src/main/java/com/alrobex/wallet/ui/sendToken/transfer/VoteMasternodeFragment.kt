/*
 * Shows a masternode vote for confirmation and drives its submission through a slide control.
 * onViewCreated builds the transaction client kept in web3j, fills in the candidate name, address
 * and amount, and starts loadBalance on the lazily built voteService. checkPermissionAndSubmit
 * asks AccessGateNavigator with request code 4893: a true result goes straight to refreshWallet,
 * otherwise the slider is restored, and a RESULT_OK for that code in onActivityResult also calls
 * refreshWallet. refreshWallet hides the slider and requests the private key for
 * VoteSubmitCallback, while sendVote checks the balance through masternodeService. Helper classes
 * reach the private state and steps only through the companion's forwarders.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.VoteContractApi
import app.res.ViewIds
import app.environment.NetworkConfig
import app.config.store.AppConfigurationStore
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import app.navigation.AccessGateNavigator
import app.storage.AppConstants
import app.storage.Logger
import app.storage.Toaster.ToastUtils
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Vote details must be set through setVoteDetails before onViewCreated runs, because that method
 * copies them into the views once. They live in fields and are kept in the saved instance state. A
 * fragment recreated by the system restores them and gasPrice, but starts with no callback.
 */
class VoteMasternodeFragment : BaseFragment() {

    private var callback: VoteCallback? = null
    /**
     * Built in onViewCreated each time the view is created; null before that.
     */
    private var web3j: VoteContractApi? = null
    /**
     * Built on first use in sendVote and reused for later submissions.
     */
    private var masternodeService: EthWalletApi? = null
    // vote details
    private var action = ""
    private var candidateAddress = ""
    private var candidateName = ""
    private var amount = ""
    private var submitURL = ""

    private val dynamicLink = GovernanceApi()
    private val walletRepository = AccountQuery()

    /**
     * First accessed in loadBalance from onViewCreated, so context!! runs while the fragment is
     * attached.
     */
    private val voteService: EthWalletApi by lazy {
        val builder = ClientBuilder()
        builder.setContext(context!!)
        builder.setNetworkProvider(NetworkConfig.getProvider())
        builder.buildWalletManager()
    }

    // gas price, set from the app configuration in newInstance
    private var gasPrice = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each getString falls back to the current field, and a fresh instance holds "" in every
        // field, so a missing key leaves that field empty.
        savedInstanceState?.let {
            action = it.getString("action", action)
            candidateAddress = it.getString("candidateAddress", candidateAddress)
            candidateName = it.getString("candidateName", candidateName)
            amount = it.getString("amount", amount)
            submitURL = it.getString("submitURL", submitURL)
            gasPrice = it.getString("gasPrice", gasPrice)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys must match those read in onCreate; callback and the client fields are not saved.
        super.onSaveInstanceState(outState)
        outState.putString("action", action)
        outState.putString("candidateAddress", candidateAddress)
        outState.putString("candidateName", candidateName)
        outState.putString("amount", amount)
        outState.putString("submitURL", submitURL)
        outState.putString("gasPrice", gasPrice)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult VoteMasternodeFragment $requestCode $resultCode")

        // 4893 is the request code passed in checkPermissionAndSubmit; other codes, and any result
        // other than RESULT_OK, are ignored.
        when (requestCode) {
            4893 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshWallet()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vote_masternode, container, false)
    }

    override fun onResume() {
        // Runs on every resume, so the slider starts from its initial position again.
        super.onResume()
        // reset the slide button
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // build the client
        val builder = ClientBuilder()
        builder.setContext(context!!)
        builder.setNetworkProvider(NetworkConfig.getProvider())
        // A new client replaces web3j each time the view is created; helpers read it through
        // getWeb3j.
        web3j = builder.buildTransactionService()

        // show the candidate details
        requireView().findViewById<FontText>(ViewIds.txtCandidateName).text = candidateName
        requireView().findViewById<FontText>(ViewIds.txtCandidateAddress).text = candidateAddress
        setTokenAmount(amount)

        loadBalance()
    }

    private fun checkPermissionAndSubmit() {
        // The cast requires a BaseActivity host and throws otherwise. On false, the isAdded check
        // comes first because the slider is reached through requireView.
        if (AccessGateNavigator.requestAccessForResult(
                context as BaseActivity,
                4893
            )
        ) {
            refreshWallet()
        } else {
            if (!isAdded) return
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.VISIBLE
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).bringToFront()
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
        }
    }

    private fun sendVote() {
        // The slider is hidden and the progress bar shown before the balance request, so the
        // slider is out of reach while the request runs.
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.progressBar).visibility = View.VISIBLE

        if (masternodeService == null) {
            val builder = ClientBuilder()
            builder.setContext(context!!)
            builder.setNetworkProvider(NetworkConfig.getProvider())
            masternodeService = builder.buildWalletManager()
        }
        // readSingle()?.address!! throws before the request is built when there is no account or
        // no address, so that failure reaches neither consumer. Results go to BalanceCheckConsumer
        // on the main thread.
        masternodeService!!.getAccountBalance(walletRepository.readSingle()?.address!!, BigInteger.ZERO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BalanceCheckConsumer<Any>(this), BalanceErrorConsumer<Any>(this))
    }

    private fun refreshWallet() {
        // Hiding the slider is posted with runOnUiThread, and a null activity skips it; the key
        // request then reports to VoteSubmitCallback.
        activity?.runOnUiThread(HideVoteSlideRunnable(this))
        WalletSecretInteractor().getPKey("", VoteSubmitCallback(this))
    }

    private fun loadBalance() {
        try {
            // Synchronous failures, such as building voteService, are caught below and shown as a
            // toast; errors from the stream go to FetchAllDataErrorConsumer.INSTANCE.
            // LoadingTextConsumer runs when the request is subscribed, and
            // TomoBalanceAndFeeConsumer gets the balance on the main thread.
            voteService.getAccountBalance(walletRepository.getAddress(), BigInteger.ZERO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingTextConsumer<Any>(this))
                .subscribe(
                    TomoBalanceAndFeeConsumer<Any>(
                        this
                    ),
                    FetchAllDataErrorConsumer.INSTANCE
                )
        } catch (e: Throwable) {
            e.localizedMessage?.let { ToastUtils.showError(it) }
        }
    }

    private fun adjustAmountMargin() {
        try {
            // Measures the amount text's pixel bounds with the view's own paint, so the unit
            // label's offset follows the rendered width.
            val bounds = Rect()
            val metaTextPaint = requireView().findViewById<FontText>(ViewIds.txtTokenAmount).paint
            val text = requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.toString()
            metaTextPaint.getTextBounds(
                text,
                0,
                requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.length,
                bounds
            )
            // The cast assumes txtTokenUnit sits in a RelativeLayout; a different parent throws
            // ClassCastException, which is logged. Example: text 120 px wide gives marginStart 120
            // / 2 + 10 = 70 px; integer division drops the half pixel, so 121 px also gives 70.
            val layoutParams =
                requireView().findViewById<FontText>(ViewIds.txtTokenUnit).layoutParams as RelativeLayout.LayoutParams
            // offset the unit label by half the width of the amount text
            layoutParams.marginStart = (bounds.width() / 2) + 10
            requireView().findViewById<FontText>(ViewIds.txtTokenUnit).layoutParams = layoutParams
        } catch (ex: Exception) {
            Logger.log(ex)
        }
    }

    private fun showSignSuccess() {
        try {
            if (!isAdded) return
            requireView().findViewById<RelativeLayout>(ViewIds.containerSignMsgSuccess).visibility =
                View.VISIBLE
            // For action "vote" the text is "Vote", a space, then the successfull string resource;
            // capitalize changes only the first character.
            requireView().findViewById<FontText>(ViewIds.txtMessageDone).text =
                "${action.capitalize()} ${getString(R.string.successfull)}"
            // SlideAnimationUpdateListener receives each frame of the Lottie animation started
            // below.
            val listener = SlideAnimationUpdateListener(this)
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieView)
                .addAnimatorUpdateListener(listener)
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieView).playAnimation()
        } catch (e: Exception) {
        }
    }

    private fun setTokenAmount(amount: String) {
        // Alpha is restored to fully opaque before the amount is shown, and the unit margin is
        // recomputed because it depends on the new text width.
        requireView().findViewById<FontText>(ViewIds.txtTokenAmount).alpha = 1f
        requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text = amount
        adjustAmountMargin()
    }

    /**
     * Calls after onViewCreated update the fields, and so what helpers read and what is saved, but
     * not the views already filled.
     */
    fun setVoteDetails(
        action: String,
        candidateAddress: String,
        candidateName: String,
        amount: String,
        submitURL: String
    ) {
        this.action = action
        this.candidateAddress = candidateAddress
        this.candidateName = candidateName
        this.amount = amount
        this.submitURL = submitURL
    }

    private fun subtractGasFee(currentBalance: BigDecimal): BigDecimal {
        var currentBalance = currentBalance
        // Fee = gasPrice × maxGasLimit, subtracted with no floor at zero. Example with gasPrice
        // "2" and a limit of 21000: the fee is 42000, so a balance of 100000 gives 58000 and a
        // balance of 30000 gives -12000.
        val gasAmount = BigDecimal(gasPrice).multiply(AppConstants.maxGasLimit)
        currentBalance = currentBalance.subtract(gasAmount)
        return currentBalance
    }

    private fun handleError(e: Throwable) {
        try {
            // Restores the slider after a failure so the vote can be tried again; a throwable
            // without a message shows no toast.
            if (!isAdded) return
            e.localizedMessage?.let { ToastUtils.showError(it) }
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.VISIBLE
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).bringToFront()
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
        } catch (ex: Exception) {
        }
    }

    private fun showErrorMessage(message: String) {
        // There is no isAdded guard, so this must run while the view exists or requireView throws.
        requireView().findViewById<FontText>(ViewIds.txtMessage).text = message
        requireView().findViewById<FontText>(ViewIds.txtMessage)
            .setTextColor(resources.getColor(R.color.cff3b30))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface VoteCallback {
        fun onVoteDone()
    }

    companion object {
        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun checkPermissionAndSubmit(fragment: VoteMasternodeFragment) = fragment.checkPermissionAndSubmit()

        @JvmStatic
        fun getAction(fragment: VoteMasternodeFragment): String = fragment.action

        @JvmStatic
        fun getAmount(fragment: VoteMasternodeFragment): String = fragment.amount

        @JvmStatic
        fun getCallback(fragment: VoteMasternodeFragment): VoteCallback? = fragment.callback

        @JvmStatic
        fun getCandidateAddress(fragment: VoteMasternodeFragment): String = fragment.candidateAddress

        @JvmStatic
        fun getDynamicLink(fragment: VoteMasternodeFragment): GovernanceApi = fragment.dynamicLink

        @JvmStatic
        fun getGasPrice(fragment: VoteMasternodeFragment): String = fragment.gasPrice

        @JvmStatic
        fun getMaxVoteAmount(fragment: VoteMasternodeFragment, balance: BigDecimal): BigDecimal = fragment.subtractGasFee(balance)

        @JvmStatic
        fun getSubmitURL(fragment: VoteMasternodeFragment): String = fragment.submitURL

        @JvmStatic
        fun getWalletRepository(fragment: VoteMasternodeFragment): AccountQuery = fragment.walletRepository

        @JvmStatic
        fun getWeb3j(fragment: VoteMasternodeFragment): VoteContractApi? = fragment.web3j

        @JvmStatic
        fun handleError(fragment: VoteMasternodeFragment, error: Throwable) = fragment.handleError(error)

        @JvmStatic
        fun showErrorMessage(fragment: VoteMasternodeFragment, message: String) = fragment.showErrorMessage(message)

        @JvmStatic
        fun showSignSuccess(fragment: VoteMasternodeFragment) = fragment.showSignSuccess()

        @JvmStatic
        fun submitVote(fragment: VoteMasternodeFragment) = fragment.sendVote()

        fun newInstance(
            callback: VoteCallback
        ): VoteMasternodeFragment {
            val fragment = VoteMasternodeFragment()
            fragment.callback = callback
            fragment.setEnterTransition(androidx.transition.Slide(80))
            // gasPrice is set here and kept in the saved instance state. A fragment built any
            // other way keeps "" and fails in subtractGasFee.
            fragment.gasPrice = AppConfigurationStore().readSingle()?.defaultGasPrice ?: AppConstants.defaultGasPrice

            return fragment
        }
    }

}
