/*
 * Shows a pending masternode reward withdrawal, lets the user confirm it with a slider and submits
 * the withdraw transaction. onViewCreated builds the transaction service and starts loading the
 * amount. Confirming goes through checkPermission, and through onActivityResult when access needs
 * an activity round trip, to submitWithdraw. That asks WalletSecretInteractor for the key, and
 * SignCallback sends the withdraw call on a background thread. withdrawData must be set through
 * setWithdrawData before a key arrives, and onTxStatus later turns the mined status into the
 * success or error screen.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw

import androidx.transition.Slide
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.analytics.AnalyticsEvents
import app.chain.util.EtherConverter
import app.config.store.AppConfigurationStore
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import app.storage.Toaster
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.VoteContractApi
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import com.weldazo.w3jl.service.MasterNodeRepository
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.model.pojo.reward.WithdrawData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_withdraw_tomomaster.*
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger

class WithdrawFragment : BaseFragment() {

    companion object WithdrawFragmentFactory {

        /**
         * Sets the callback, the slide-in enter transition and the wallet address, read once from
         * AppConfigurationStore, directly on the new instance.
         */
        fun newInstance(callback: WithdrawCallback): WithdrawFragment {
            val fragment = WithdrawFragment()
            fragment.callback = callback
            fragment.enterTransition = Slide(80)
            fragment.walletAddress = AppConfigurationStore().getConfigurationId()
            return fragment
        }
    }

    /**
     * Null until setWithdrawData is called; SignCallback reads its blockNumber and index with !!,
     * so it must be set before the user confirms.
     */
    private var withdrawData: WithdrawData? = null

    private var callback: WithdrawCallback? = null

    /**
     * Built in onViewCreated and cast to MasterNodeRepository by SignCallback when the withdraw is
     * sent.
     */
    private var repository: VoteContractApi? = null

    private val stateHolder: AccountQuery = AccountQuery()
    private val repositoryService: EthWalletApi
        get() = repositoryLazy.value
    /**
     * Not created until repositoryService is first read, which happens in loadWithdrawData during
     * onViewCreated.
     */
    private val repositoryLazy = lazy(Web3ProviderLazy(this))
    private var walletAddress: String = ""

    /**
     * Kept so a repeated sendTransaction disposes the earlier balance request and onDestroyView
     * disposes the last one.
     */
    private var balanceDisposable: Disposable? = null

    fun getCallback() = callback

    fun getWithdrawData() = withdrawData

    fun getWalletAddress() = walletAddress

    // Shifts the unit label by half the rendered width of the amount text.
    private fun adjustTokenUnitMargin() {
        try {
            val bounds = Rect()
            txtTokenAmount.paint.getTextBounds(txtTokenAmount.text.toString(), 0, txtTokenAmount.text.length, bounds)
            val params = txtTokenUnit.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = bounds.width() / 2 + 10
            txtTokenUnit.layoutParams = params
        } catch (ex: Exception) {
            Logger.logException(ex)
        }

    }


    public interface WithdrawCallback {
        @Throws(JSONException::class)
        fun onTxIdReceived(txId: String)
        fun onActionSuccess()
    }

    /**
     * Returns early when detached, because the synthetic view references are unusable then.
     * Whenever the slider is brought back it is also reset, so it can be slid again.
     */
    fun toggleSlider() {
        if (!isAdded)
            return
        if (slideToAct.visibility == View.VISIBLE) {
            slideToAct.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            slideToAct.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            slideToAct.reset()
        }

    }

    /**
     * Only the request code that checkPermission passes, together with RESULT_OK, continues to
     * submitWithdraw. Any other result leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("onActivityResult SignMessageFragment " + requestCode + " " + resultCode)
        if (requestCode == 4894) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                submitWithdraw()
                return
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_withdraw_tomomaster, container, false)
    }

    override fun onResume() {
        super.onResume()
        slideToAct.reset()
    }

    /**
     * The transaction service must exist before the user can confirm, because SignCallback casts
     * and uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder = ClientBuilder()
        builder.setContext(context!!)
        builder.setNetworkProvider(NetworkConfig.getProvider())
        repository = builder.buildTransactionService()
        loadWithdrawData()
    }


    /**
     * When the navigator reports that access is already granted, the withdraw goes ahead at once.
     * Otherwise the slider is restored, and a later grant arrives through onActivityResult with
     * the same request code.
     */
    fun checkPermission() {
        if (AccessGateNavigator.requestAccessForResult(context as BaseActivity,
                        4894)) {
            submitWithdraw()
        } else {
            if (!this.isAdded)
                return
            slideToAct.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            slideToAct.reset()
        }
    }

    /**
     * Progress replaces the slider before the key is requested, so the user cannot slide a second
     * time while a submission is running.
     */
    private fun submitWithdraw() {
        try {
            slideToAct.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            val callback = SignCallback(this)
            WalletSecretInteractor().getPKey(callback = callback)
        } catch (ex: Exception) {
            Logger.error("createAction: " + ex)
        }
    }

    /**
     * Reads the balance of the wallet from getWallet(true) on the io scheduler and hands the
     * result to GasBalanceChecker on the main thread. Errors are turned into a value by
     * GasBalanceErrorHandler, so the stream does not end in an error.
     */
    fun sendTransaction() {
        balanceDisposable?.dispose()
        balanceDisposable = repositoryService.getAccountBalance(stateHolder.getWallet(true)?.address!!)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(GasBalanceChecker<Any>(this))
                .onErrorReturn(GasBalanceErrorHandler<Any, Any>(this))
                .subscribe()
    }

    /**
     * WithdrawLoadingConsumer runs at subscription, and each emitted value reaches BalanceConsumer
     * on the main thread. Because both subscribe handlers are empty, errors reach only
     * ErrorLogConsumer. The catch handles exceptions thrown while the chain is being built and
     * shows them as a toast.
     */
    private fun loadWithdrawData() {
        try {
            repositoryService.getTransactionCount(stateHolder.getActiveAddress())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(WithdrawLoadingConsumer<Any>(this))
                    .doOnNext(BalanceConsumer<Any>(this))
                    .doOnError(ErrorLogConsumer.INSTANCE)
                    .subscribe({ }, { })
        } catch (error: Throwable) {
            Toaster.show(error.localizedMessage)
        }

    }

    /**
     * Ignores a null value or a detached fragment. Otherwise it formats the wei string with
     * EtherConverter to 4 decimals and moves the unit label, because the text width has changed.
     */
    fun onAmountReady(value: String?) {
        try {
            if (!this.isAdded)
                return
            if (value == null) return
            txtTokenAmount.alpha = 1.0f
            txtTokenAmount.text = EtherConverter.formatWeiString(value, 4)
            adjustTokenUnitMargin()
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    public fun setWithdrawData(data: WithdrawData) {
        withdrawData = data
    }

    /**
     * Only the exact receipt status "0x1" counts as success. Any other value, "0x0" included, is
     * reported through showError with the generic error string.
     */
    public fun onTxStatus(txId: String, status: String) {
        Logger.debug("onReceiveTxStatus: $status")
        if (status == "0x1") {
            showSuccess(txId)
        } else {
            showError(Exception(getString(R.string.error)))
        }
    }


    /**
     * The analytics event is logged before the isAdded check, so failures are recorded even after
     * the view is gone. toggleSlider then swaps the progress bar back to a reset slider.
     */
    fun showError(error: Throwable) {
        try {
            val obj = JSONObject()
            obj.put("address", AppSettings.init(context!!).getActiveWallet())
            obj.put("errorMsg", error.localizedMessage)
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxError(), obj)
            if (!this.isAdded)
                return
            Toaster.show(error.localizedMessage)
            toggleSlider()
        } catch (ex: Exception) {

        }
    }

    /**
     * Sends the same analytics payload as showError, but with the transaction hash. The animation
     * listener is attached before playAnimation, so it receives updates from the first frame.
     */
    private fun showSuccess(id: String) {
        try {
            val obj = JSONObject()
            obj.put("address", AppSettings.init(context!!).getActiveWallet())
            obj.put("tx_hash", id)
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxSuccess(), obj)
            if (!this.isAdded)
                return
            containerSignMsgSuccess.visibility = View.VISIBLE
            txtMessageDone.text = getString(R.string.withdraw_successfull)
            lottieView.addAnimatorUpdateListener(AnimationEndListener(this))
            lottieView.playAnimation()
        } catch (ex: Exception) {

        }
    }

    /**
     * Disposes the balance request before the views are torn down, so its consumers are not
     * invoked afterwards.
     */
    override fun onDestroyView() {
        balanceDisposable?.dispose()
        balanceDisposable = null
        super.onDestroyView()
    }

    class SignCallback(private val fragment: WithdrawFragment) : CrudRepository.Callback<StringBuilder> {

        override fun onSuccess(sensitiveCharArrays: StringBuilder) {
            // doAsync keeps the withdraw call off the main thread. The default gas price is parsed
            // from its string form, and the outcome goes to WithdrawVoteCallback. The builder
            // holding the key is cleared only after withdraw has been called with its string copy.
            doAsync {
                val service = fragment.repository as MasterNodeRepository
                service.withdraw(
                        privateKey = sensitiveCharArrays.toString(),
                        blockNumber = BigInteger.valueOf(fragment.withdrawData?.blockNumber!!.toLong()),
                        index = BigInteger.valueOf(fragment.withdrawData?.index!!.toLong()),
                        gasPrice = BigInteger(AppConstants.defaultGasPrice),
                        gasLimit = AppConstants.maxGasLimit.toBigInteger()
                        , callback = WithdrawVoteCallback(fragment)
                )
                // Wipe the key material once it has been handed over.
                sensitiveCharArrays?.clear()
            }
        }

        /**
         * The error can arrive on a background thread, so showError is posted to the UI thread.
         * Nothing is shown if the fragment has no activity.
         */
        override fun onError2(exception: Exception) {
            fragment.activity?.runOnUiThread { fragment.showError(exception) }
        }
    }
}
