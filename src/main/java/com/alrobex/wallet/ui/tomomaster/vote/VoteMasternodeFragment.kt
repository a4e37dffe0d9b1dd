/*
 * Confirms and submits a vote for a candidate. onViewCreated builds the transaction signer, starts
 * a fetch for the active wallet through startVote and shows the fee. Completing the slider hands
 * control to SliderListener. checkPermissionAndSign opens an access gate and then calls the
 * subclass's submitTransaction, either at once or from onActivityResult. The outcome is reported
 * through onReceiveTxStatus: success shows an overlay with an animation, and failure shows a toast
 * and restores the slider. Both outcomes are logged to analytics with the active wallet address.
 * Subclasses read the stored candidate, amount, fee, signer and callback through the public
 * getters.
 */
package com.alrobex.wallet.ui.tomomaster.vote

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.VoteContractApi
import app.chain.util.EtherConverter
import app.wallet.secret.AccountQuery
import app.config.store.AppConfigurationStore
import app.navigation.AccessGateNavigator
import app.analytics.AnalyticsEvents
import app.environment.NetworkConfig
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger as CLog
import app.storage.Toaster.ToastUtils
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_vote_masternode.*
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal

abstract class VoteMasternodeFragment : BaseFragment() {

    /**
     * Created on first access, which happens inside the try block in submitVote.
     */
    private val contract: EthWalletApi by lazy(WalletServiceProvider(this))
    private var signer: VoteContractApi? = null

    /**
     * Replaced by the configuration value in onViewCreated and can be overridden through setFee.
     */
    private var fee: String = ""

    /**
     * amount and amountBD are set together by setVoteDetails, and nothing here checks that they
     * agree.
     */
    private var amount: String = ""
    private var amountBD: BigDecimal = BigDecimal.ZERO
    private var candidate: CandidateDetail? = null

    private var callback: VoteCallback? = null
    private var amountState = AccountQuery()

    interface VoteCallback {
        fun onSuccess()

        @Throws(JSONException::class)
        fun onFailure(error: String)
    }

    protected abstract fun getSuccessMessage(): String
    protected abstract fun submitTransaction()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vote_masternode, container, false)
    }

    /**
     * Puts the slider back in its start position each time the fragment resumes, so a slide
     * completed earlier is not left showing.
     */
    override fun onResume() {
        super.onResume()
        slideToAct.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val w = ClientBuilder()
        w.setContext(context!!)
        w.setNetworkProvider(NetworkConfig.getProvider())
        signer = w.buildTransactionService()

        // A fresh query object is created before startVote, which reads the wallet address from
        // it.
        amountState = AccountQuery()
        startVote()

        fee = AppConfigurationStore().getConfigurationId()
        // The fee shown is fee × MAX_GAS_LIMIT converted from wei to ether. toPlainString avoids
        // scientific notation, so a value shows as 0.00000025 rather than 2.5E-7.
        txtFee.text = EtherConverter.weiDecimalToEther(BigDecimal(fee).multiply(AppConstants.MAX_GAS_LIMIT)).toPlainString()

        slideToAct.setOnSlideCompleteListener(SliderListener(this))
    }

    fun setTokenAmount(amount: String) {
        txtTokenAmount.alpha = 1.0F
        txtTokenAmount.text = amount
        adjustTokenUnitMargin()
    }

    protected fun setCallback(callback: VoteCallback?) {
        this.callback = callback
    }

    protected fun setFee(inputFee: String) {
        this.fee = inputFee
    }

    /**
     * Only stores the values for later reads through the getters and does no validation.
     */
    fun setVoteDetails(
        model: CandidateDetail,
        amount: String,
        amountBD: BigDecimal
    ) {
        this.candidate = model
        this.amount = amount
        this.amountBD = amountBD
    }


    /**
     * "0x1" is the Ethereum receipt status for success. Any other string, including "0x0" or an
     * empty one, is shown as a generic error.
     */
    fun onReceiveTxStatus(txId: String, status: String) {
        CLog.d("onReceiveTxStatus: $status")
        if (status == "0x1") {
            showSignSuccess(txId)
        } else {
            showError(Exception(getString(R.string.error)))
        }
    }

    /**
     * If access is granted at once, the transaction is submitted directly. Otherwise the result
     * arrives in onActivityResult, which must check the same request code 4893.
     */
    fun checkPermissionAndSign() {
        if (AccessGateNavigator.requestAccessForResult(
                context as BaseActivity,
                4893
            )) {
            submitTransaction()
        } else {
            if (!isAdded) return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CLog.d("onActivityResult VoteMasternodeFragment $requestCode $resultCode")
        // Any other request code or a result other than OK goes to toggleSlider, which switches
        // between the slider and the progress bar.
        if (requestCode == 4893 && resultCode == RESULT_OK) {
            // send vote transaction
            submitTransaction()
        } else {
            toggleSlider()
        }

    }

    /**
     * doOnSubscribe sits after subscribeOn, so LoadingMessageConsumer runs on the thread that
     * calls subscribe. The empty error lambda stops RxJava from raising
     * OnErrorNotImplementedException after FetchErrorConsumer has seen the error.
     */
    private fun submitVote() {
        try {
            contract.getTransactionCount(amountState.getWalletAddress())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingMessageConsumer<Any>(this))
                .doOnNext(CandidateDataConsumer<Any>(this))
                .doOnError(FetchErrorConsumer.INSTANCE).subscribe({ }, { })
        } catch (t: Throwable) {
            // Reached only for errors thrown while building or subscribing the chain, such as from
            // the lazy contract. Errors inside the stream go to FetchErrorConsumer.
            ToastUtils.report(t.localizedMessage)
        }
    }


    /**
     * The analytics event is logged before the isAdded check, so it is sent even when the views
     * can no longer be updated.
     */
    private fun showSignSuccess(txHash: String) {
        try {
            val properties = JSONObject()
            properties.put("address", AppSettings.init(context!!).activeWallet)
            properties.put("tx_hash", txHash)
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxSuccess(), properties)

            if (!isAdded) return
            containerSignMsgSuccess.visibility = View.VISIBLE

            txtMessageDone.text = getSuccessMessage()

            // AnimationEndListener is called on each frame update of the animation started on the
            // next line.
            lottieView.addAnimatorUpdateListener(AnimationEndListener(this))
            lottieView.playAnimation()
        } catch (e: Exception) {
        }
    }


    /**
     * The isAdded guard stops submitVote from running while the fragment is detached.
     */
    protected fun startVote() {
        if (!isAdded) return
        try {
            submitVote()
        } catch (ex: Exception) {
            CLog.e("setContent: $ex")
        }
    }


    /**
     * Uses the same rule as VoteInputAmountFragment: half the text width plus 10 px, so text 60 px
     * wide gives a margin of 40.
     */
    fun adjustTokenUnitMargin() {
        try {
            val textSize = Rect()
            val textPaint = txtTokenAmount.paint
            val textString = txtTokenAmount.text.toString()
            textPaint.getTextBounds(textString, 0, txtTokenAmount.text.length, textSize)
            val layoutParams = txtTokenUnit.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = textSize.width() / 2 + 10
            txtTokenUnit.layoutParams = layoutParams
        } catch (e: Exception) {
            CLog.e(e)
        }

    }

    /**
     * Logs the error to analytics, then shows the slider again, on top and reset, so the user can
     * retry.
     */
    private fun showError(error: Throwable) {
        try {
            val properties = JSONObject()
            properties.put("address", AppSettings.init(context!!).activeWallet)
            properties.put("errorMsg", error.localizedMessage)
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxError(), properties)

            if (!isAdded) return
            ToastUtils.report(error.localizedMessage)
            slideToAct.visibility = View.VISIBLE
            // Draws the slider above the other children of its parent.
            slideToAct.bringToFront()
            slideToAct.reset()
        } catch (e: Exception) {
        }
    }

    /**
     * Flips between two states: slider shown with the progress bar hidden, or the reverse.
     * Resetting when the slider comes back clears a completed slide.
     */
    fun toggleSlider() {
        if (!isAdded) return
        if (slideToAct.visibility == View.VISIBLE) {
            slideToAct.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            slideToAct.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            slideToAct.reset()
        }
    }

    fun getCallback() = callback

    fun getFee() = fee

    fun getAmount() = amount

    fun getAmountBD() = amountBD

    fun getCandidate() = candidate

    fun getSigner() = signer
}
