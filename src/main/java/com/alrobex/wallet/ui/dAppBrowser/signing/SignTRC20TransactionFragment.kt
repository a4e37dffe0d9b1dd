/*
 * Presents a token-transfer request coming from a dApp, checks that the active wallet can cover
 * both the token amount and the network fee, and only then starts signing. The flow begins in
 * onViewCreated with estimateGas. Results come back through listener objects that call the
 * companion's static accessors. onGasEstimatedOf settles gasLimit and starts the token lookup, and
 * setViews fills the screen. After access is granted, either inline or through onActivityResult,
 * fetchNonce loads the account balance, and setBalanceOf runs checkBalance, which either calls
 * signAndSend or restores the slider. Every step shares the instance fields, so gasLimit,
 * gasPrice, tokenInfo and tokenBalance must be set before checkBalance reads them.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.model.pojo.token.TRC20TokenInfo
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import app.analytics.AnalyticsEvents
import app.config.store.AppConfigurationStore
import app.chain.util.EtherConverter
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.storage.AppConstants
import app.storage.Logger
import app.storage.Toaster
import app.storage.TouchListener
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.token.TokenApi
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import trust.core.entity.Transaction
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Screen state lives in fields filled by newInstance and by the asynchronous steps below. The
 * layout itself is only touched while the fragment is added.
 */
class SignTRC20TransactionFragment : BaseFragment() {

    private var transaction: Transaction? = null
    private var recipientAddress: String? = null
    /**
     * Raw token amount in the smallest unit: setViews divides it by 10^decimals for display, and
     * checkBalance compares it with the scaled token balance.
     */
    private var amount: BigInteger? = null
    private var callback: TransactionSignListener? = null
    /**
     * Stored from newInstance and read only through the isPending accessor below.
     */
    private var isPending = false
    private var web3j: EthWalletApi? = null
    private var tokenService: TokenApi? = null
    private var apiService: TomoBlackRestfulClient? = null
    private var tokenInfo: TRC20TokenInfo? = null
    /**
     * Stays zero until setViews picks the transaction's gas price or the configured default.
     */
    private var gasPrice: BigInteger = BigInteger.ZERO
    /**
     * Starts at AppConstants.maxGasLimit, and onGasEstimated never lets it fall below that value.
     */
    private var gasLimit: BigInteger = AppConstants.maxGasLimit.toBigInteger()
    private val walletManager = AccountQuery()
    private var dappUrl: String = ""
    /**
     * Native balance in the same unit as gasLimit × gasPrice. It is filled by setBalanceOf.
     */
    private var tomoBalance: BigInteger = BigInteger.ZERO
    /**
     * Balance in whole-token units. checkBalance scales it by 10^decimals before comparing it with
     * amount.
     */
    private var tokenBalance: BigDecimal = BigDecimal.ZERO

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.debug("onActivityResult VoteMasternodeFragment $requestCode $resultCode")

        // The access gate reports back here when it could not grant access inline. On success,
        // the flow continues as on the inline path, with the balance fetched and checked before
        // signing. Any other outcome puts the slider back through updateSlideProgress.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchNonce()
        } else {
            updateSlideProgress()
        }
    }

    companion object {
        /**
         * Links checkPermission's access request to the branch in onActivityResult that matches
         * it.
         */
        const val REQUEST_CODE = 4449

        /**
         * These static bridges let code outside the instance read private fields and run private
         * steps. Several names differ from what they call: resetState reruns estimateGas,
         * onBalanceError toggles the slider, and both showError variants open the not-found panel.
         */
        @JvmStatic fun getCallback(fragment: SignTRC20TransactionFragment) = fragment.callback
        @JvmStatic fun getWeb3j(fragment: SignTRC20TransactionFragment) = fragment.web3j
        @JvmStatic fun getTransaction(fragment: SignTRC20TransactionFragment) = fragment.transaction
        @JvmStatic fun getGasLimit(fragment: SignTRC20TransactionFragment) = fragment.gasLimit
        @JvmStatic fun getGasPrice(fragment: SignTRC20TransactionFragment) = fragment.gasPrice
        @JvmStatic fun getTokenBalance(fragment: SignTRC20TransactionFragment) = fragment.tokenBalance
        @JvmStatic fun setTokenBalance(fragment: SignTRC20TransactionFragment, balance: BigDecimal) { fragment.tokenBalance = balance }
        @JvmStatic fun getTokenInfo(fragment: SignTRC20TransactionFragment) = fragment.tokenInfo
        @JvmStatic fun setTokenInfo(fragment: SignTRC20TransactionFragment, info: TRC20TokenInfo?) { fragment.tokenInfo = info }
        @JvmStatic fun isPending(fragment: SignTRC20TransactionFragment) = fragment.isPending
        @JvmStatic fun checkPermissionStatic(fragment: SignTRC20TransactionFragment) = fragment.checkPermission()
        @JvmStatic fun hideLoading(fragment: SignTRC20TransactionFragment) = fragment.hideLoading()
        @JvmStatic fun hideLoadingOf(fragment: SignTRC20TransactionFragment) = fragment.hideLoading()
        @JvmStatic fun showLoading(fragment: SignTRC20TransactionFragment) = fragment.showLoading()
        @JvmStatic fun loadTokenBalance(fragment: SignTRC20TransactionFragment, info: TRC20TokenInfo) = fragment.loadTokenBalance(info)
        @JvmStatic fun onBalanceError(fragment: SignTRC20TransactionFragment) = fragment.updateSlideProgress()
        @JvmStatic fun onGasEstimatedOf(fragment: SignTRC20TransactionFragment, gas: BigInteger) = fragment.onGasEstimated(gas)
        @JvmStatic fun resetState(fragment: SignTRC20TransactionFragment) = fragment.estimateGas()
        /**
         * Storing the balance immediately triggers the full balance check, so tokenInfo,
         * tokenBalance, gasLimit and gasPrice must already be set.
         */
        @JvmStatic fun setBalanceOf(fragment: SignTRC20TransactionFragment, balance: BigInteger) {
            fragment.tomoBalance = balance
            fragment.checkBalance()
        }
        @JvmStatic fun setViews(fragment: SignTRC20TransactionFragment) = fragment.setViews()
        @JvmStatic fun showError(fragment: SignTRC20TransactionFragment, error: String?) = fragment.showNotFound(error)
        @JvmStatic fun showErrorOf(fragment: SignTRC20TransactionFragment, error: String?) = fragment.showNotFound(error)
        @JvmStatic fun showSuccessOf(fragment: SignTRC20TransactionFragment, txData: Triple<Int, String, Any>) = fragment.showSuccess(txData)
        @JvmStatic fun showTokenInfo(fragment: SignTRC20TransactionFragment) = fragment.showTokenInfo()

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }
        /**
         * All inputs are written straight into the instance's fields. The token service and the
         * REST client are built once here, so every later query uses the provider that was active
         * at creation.
         */
        fun newInstance(
            transaction: Transaction,
            recipient: String,
            amount: BigInteger,
            url: String,
            callback: TransactionSignListener,
            pending: Boolean = false
        ): SignTRC20TransactionFragment {

            return SignTRC20TransactionFragment().apply {
                this.enterTransition = Slide(Gravity.BOTTOM)
                this.exitTransition = Slide(Gravity.BOTTOM)

                this.transaction = transaction
                this.callback = callback
                this.recipientAddress = recipient
                this.amount = amount
                this.isPending = pending
                this.dappUrl = url

                this.tokenService = ClientBuilder().apply {
                    setNetworkProvider(NetworkConfig.getProvider())
                }.buildTokenService()

                this.apiService = TomoBlackRestfulClient()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_trc20, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back button and the not-found panel's cancel button share the same listener type.
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener(ActionClickListener3(this))
        requireView().findViewById<FontText>(R.id.txtFee).text = NetworkConfig.getProvider().baseTokenUnit
        // Gas estimation starts as soon as the view exists, and the loading overlay covers the
        // screen until setViews or showNotFound replaces it.
        estimateGas()
    }

    /**
     * Works as a toggle, so the result depends on the current state. If the progress row is
     * showing, one call brings the slider back and resets it. If the slider is showing, one call
     * hides it behind the progress row.
     */
    private fun updateSlideProgress(){
        // requireView would throw once the fragment is detached, so late asynchronous callbacks
        // stop here.
        if(isAdded.not()){
            return
        }

        if(requireView().findViewById<TWSlider>(R.id.slideToAct).visibility==View.VISIBLE){
            requireView().findViewById<TWSlider>(R.id.slideToAct).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.progressBar).visibility = View.VISIBLE
        }else{
            requireView().findViewById<TWSlider>(R.id.slideToAct).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.progressBar).visibility = View.GONE
            requireView().findViewById<TWSlider>(R.id.slideToAct).reset()
        }

    }

    /**
     * The cast needs a BaseActivity host. When access is granted inline the flow continues
     * immediately; otherwise it resumes in onActivityResult under REQUEST_CODE.
     */
    private fun checkPermission() {

        val isAuthenticated = AccessGateNavigator.requestAccessForResult(
            context as BaseActivity,
            REQUEST_CODE
        )

        if (isAuthenticated) {
            // User is authenticated, proceed
            fetchNonce()
        }
    }

    /**
     * Runs two checks in order. Failing either one shows a toast and toggles the slider back, and
     * any exception is only logged.
     */
    private fun checkBalance(){
        try {

            // Example: a tokenBalance of 1.5 with 6 decimals becomes 1,500,000 raw units. An
            // amount of 1,000,000 then passes the first check.
            val amountToken = tokenBalance.multiply(BigDecimal.TEN.pow(tokenInfo?.decimals!!))

            if(amountToken >= amount!!.toBigDecimal()){
                // Example: a gasLimit of 100,000 and a gasPrice of 250,000,000 give a fee of
                // 25,000,000,000,000. A transaction value is added on top, and a missing value
                // counts as zero.
                val gasAmount: BigInteger = gasLimit * gasPrice
                val newAmount = if(transaction?.value!=null){
                    gasAmount + transaction!!.value
                }else{
                    gasAmount
                }
                Logger.debug("checkBalance: $transaction")
                // The comparison is strict, so a native balance exactly equal to fee plus value
                // takes the insufficient branch.
                if(tomoBalance > newAmount){
                    signAndSend()
                }else{
                    Toaster.show(R.string.insufficient_tomo_for_pay_gas)
                    updateSlideProgress()
                }
            }else{
                Toaster.show(R.string.insufficient_amount)
                updateSlideProgress()
            }

        }catch(ex: Exception){
            Logger.error("checkBalance: $ex")
        }
    }

    /**
     * The wallet client is built lazily here, as it is in estimateGas and fetchNonce, and building
     * it requires an attached context. The key request for the stored wallet address continues
     * through CreateActionCallback2.
     */
    private fun signAndSend(){

        if(web3j==null){
            web3j = ClientBuilder().apply {
                setContext(context!!)
                setNetworkProvider(NetworkConfig.getProvider())
            }.buildWalletManager()
        }
        val register = WalletSecretInteractor()
        register.getPKey(walletManager.getWalletAddress(), CreateActionCallback2(this))
    }

    /**
     * Gathers the request fields from the transaction with defaults: a missing recipient becomes
     * an empty string, a missing value or gas price becomes zero, and a missing payload becomes an
     * empty string.
     */
    private fun estimateGas(){
        Logger.debug("estimateGas call: ")
        showLoading()
        if(web3j==null){
            web3j = ClientBuilder().apply {
                setContext(context!!)
                setNetworkProvider(NetworkConfig.getProvider())
            }.buildWalletManager()
        }
        // Forcing a non-null wallet means an absent active wallet throws here before any request
        // is sent.
        val wallet = walletManager.getActiveWallet(true)!!
        var firstAddress = wallet.address
        val sendToContractAddress: String = (transaction!!.recipient?:"").toString()
        val amount = transaction!!.value?: BigInteger.ZERO
        val txGasPrice = transaction!!.gasPrice?: BigInteger.ZERO
        val txGasLimit = BigInteger.valueOf(transaction!!.gasLimit)
        val byteCode = transaction!!.payload?: ""

        // onErrorReturn turns a failed estimate into a fallback value, so the bare subscribe()
        // receives a success instead of an unhandled error.
        web3j!!.estimateGas(
            firstAddress,
            sendToContractAddress,
            amount,
            txGasPrice,
            txGasLimit,
            byteCode).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(EstimateGasStartConsumer2<Any>())
            .doOnSuccess(EstimateGasSuccessConsumer<Any>(this))
            .onErrorReturn(EstimateGasErrorFunction<Any, Any>(this))
            .doOnError(EstimateGasErrorConsumer2<Any>(this))
            .subscribe()

    }

    /**
     * Despite its name, this requests the active wallet's account balance. The result reaches
     * setBalanceOf through the balance callbacks, which moves on to checkBalance.
     */
    private fun fetchNonce() {
        if(web3j==null){
            web3j = ClientBuilder().apply {
                setContext(context!!)
                setNetworkProvider(NetworkConfig.getProvider())
            }.buildWalletManager()
        }
        val wallet = walletManager.getActiveWallet(true)
        val firstAddress = wallet?.address!!
        web3j!!.getAccountBalance(firstAddress, BigInteger.ZERO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(NoOpConsumer<Any>())
            .doOnSuccess(BalanceConsumer<Any>(this))
            .onErrorReturn(BalanceErrorFunction<Any, Any>(this))
            .doOnError(TokenBalanceErrorConsumer2<Any>(this))
            .subscribe()
    }

    /**
     * Asks the token service for transfer events between the wallet address and the transaction
     * recipient, which is treated as the token contract. A null recipient becomes the string
     * "null" through Kotlin's nullable toString.
     */
    @SuppressLint("SetTextI18n")
    private fun subscribeToBalance(){

        try{
            val firstAddress = walletManager.getWalletAddress()
            tokenService?.getTransferEvents(firstAddress, (transaction?.recipient).toString())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.doOnNext(TokenInfoConsumer2<Any>(this))
                ?.onErrorReturn(TokenInfoErrorFallback<Any, Any>(this))
                ?.doOnError(TokenInfoErrorHandler<Any>(this))
                ?.subscribe()
        }catch(ex: Exception){
            Logger.debug(ex)
        }
    }

    /**
     * Places the unit label relative to the rendered amount text. Example: an amount 120 px wide
     * gives the unit a start margin of 70 px.
     */
    private fun adjustUnitMargin(){
        try{
            val bounds = Rect()
            val paint: TextPaint =  requireView().findViewById<FontText>(R.id.txtTokenAmount).paint
            val text: String =  requireView().findViewById<FontText>(R.id.txtTokenAmount).text.toString()
            paint.getTextBounds(text, 0, requireView().findViewById<FontText>(R.id.txtTokenAmount).text.length, bounds)

            val params: RelativeLayout.LayoutParams =  requireView().findViewById<FontText>(R.id.txtTokenUnit).layoutParams as RelativeLayout.LayoutParams
            params.marginStart = bounds.width()/2+10
            requireView().findViewById<FontText>(R.id.txtTokenUnit).layoutParams = params
        } catch(ex: Exception){
            Logger.debug(ex)
        }
    }

    /**
     * Hides only the overlay container, leaving its spinner and not-found panel as they were for
     * the next showLoading or showNotFound.
     */
    private fun hideLoading(){
        if(isAdded.not()){
            return
        }
        try{
            requireView().findViewById<LinearLayout>(R.id.containerLoading).visibility = View.GONE
        }catch(ex: Exception){
            Logger.error("hideLoading: $ex")
        }
    }

    /**
     * Fills the confirmation screen once token info is known. Any failure, for example a missing
     * tokenInfo or missing decimals, goes to the not-found panel with the exception message.
     */
    private fun setViews() {
        if(isAdded.not()){
            return
        }
        try {
            // show info onScreen
            if (recipientAddress != null) {
                requireView().findViewById<FontText>(R.id.txtRecipientAddress).text = recipientAddress
                requireView().findViewById<LinearLayout>(R.id.containerRecipientAddress).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.containerRecipientAddress).visibility = View.GONE
            }

            if (amount != null) {

                requireView().findViewById<LinearLayout>(R.id.containerAmount).visibility = View.VISIBLE

                // Dividing by a power of ten always gives an exact decimal, so divide without a
                // rounding mode cannot throw here. Example: 2,500,000 with 6 decimals gives 2.5,
                // which is passed to formatDecimal with 8.
                requireView().findViewById<FontText>(R.id.txtTokenAmount).text = amount!!.toBigDecimal().divide(BigDecimal.TEN.pow(tokenInfo?.decimals!!)).let {
                    EtherConverter.formatDecimal(it, 8)
                }
                requireView().findViewById<FontText>(R.id.txtTokenAmount).setTextColor(ContextCompat.getColor(context!!, R.color.c_black))
                requireView().findViewById<FontText>(R.id.txtTokenAmount).alpha = 1F
                adjustUnitMargin()
            } else {
                requireView().findViewById<LinearLayout>(R.id.containerAmount).visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.containerTransactionMessage).visibility = View.GONE

            // Only a positive gas price on the transaction is used. Zero or null falls back to the
            // configured default, which must be present and parse as an integer.
            val minerFee = if (transaction?.gasPrice != null && transaction?.gasPrice!! > BigInteger.ZERO) {
                transaction!!.gasPrice
            } else {
                val appConfig = AppConfigurationStore().readSingle()
                BigInteger(appConfig?.defaultGasPrice!!)
            }
            gasPrice = minerFee

            // Replaces the unit text set in onViewCreated with the fee converted from wei to
            // ether. Example: 250,000,000 × 100,000 wei gives 0.000025.
            requireView().findViewById<FontText>(R.id.txtFee).text = "${EtherConverter.weiToEther(gasPrice * gasLimit).toPlainString()}"

            // The slider and token-info listeners are attached only after the values they rely on
            // have been set above.
            requireView().findViewById<TWSlider>(R.id.slideToAct).setOnSlideCompleteListener(SliderChangeListener(this))
            with(requireView().findViewById<LinearLayout>(R.id.btnTokenInfo)) {
                setOnTouchListener(TouchListener(RetryClickListener(this@SignTRC20TransactionFragment)))
            }
            hideLoading()

        } catch (e: Exception) {
            Logger.error("SignTRC20TransactionFragment > setViews > 258: $e")
            showNotFound(e.localizedMessage)
            Logger.error("e: $e")
        }
    }

    /**
     * Shows the spinner and hides any earlier not-found panel, so a retry starts from a plain
     * loading state.
     */
    private fun showLoading() {
        if(isAdded.not()){
            return
        }
        try{
            requireView().findViewById<LinearLayout>(R.id.containerLoading).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.loadingProgressbar).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).visibility = View.GONE
        }catch(ex: Exception){
            Logger.error("showLoading: $ex")
        }
    }

    /**
     * Does nothing until token info has been stored through setTokenInfo.
     */
    private fun showTokenInfo(){
        try{
            if(tokenInfo == null){
                return
            }
            val dialog = TokenInfoDialog.newInstance(
                tokenInfo!!
            )
            dialog.show(childFragmentManager, "detail")
        }catch(ex: Exception){
            Logger.error("showTokenInfo: ${ex.localizedMessage}")
        }
    }

    /**
     * Only tells the listener that loading has stopped. The screen itself is left unchanged.
     */
    fun cancel() {
        callback?.onLoadingChanged(false)
    }

    /**
     * Reuses the loading container as an error panel: the container stays visible, the spinner is
     * hidden and the message is formatted with the error text, which may be null.
     */
    private fun showNotFound(error: String?) {
        if(isAdded.not()){
            return
        }
        try {
            hideLoading()

            Logger.debug("SignTRC20TransactionFragment > showNotFound > 138: $error")

            requireView().findViewById<LinearLayout>(R.id.containerLoading).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.loadingProgressbar).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.containerNotFound).visibility = View.VISIBLE

            requireView().findViewById<FontText>(R.id.txtNotFoundMsg).text = String.format(getString(R.string.error_when_generating_transaction_info), error)


            // The retry button gets its own listener, and the cancel button gets the same listener
            // type as the back button.
            requireView().findViewById<TWButton>(R.id.btnTryAgain).setOnClickListener(ResetClickListener2(this))

            requireView().findViewById<TWButton>(R.id.btnCancel).setOnClickListener(ActionClickListener3(this))
        }catch(ex: Exception){
            Logger.error("showNotFound: $ex")
        }
    }

    /**
     * The final limit is the largest of the estimate, the transaction's own limit and
     * AppConstants.maxGasLimit. Example: an estimate of 40,000 with a transaction limit of 60,000
     * gives 60,000, which is then raised to maxGasLimit if it is still below it.
     */
    private fun onGasEstimated(result: BigInteger) {

        gasLimit = result
        Logger.debug("onGasEstimated: ${transaction!!.gasLimit} $result")
        if(transaction!=null && BigInteger.valueOf(transaction!!.gasLimit) > gasLimit){
            gasLimit = BigInteger.valueOf(transaction!!.gasLimit)
        }

        if(gasLimit < AppConstants.maxGasLimit.toBigInteger()){
            gasLimit = AppConstants.maxGasLimit.toBigInteger()
        }

        // Token lookup starts only after gasLimit is settled, so the fee shown later in setViews
        // uses the final limit.
        subscribeToBalance()

    }

    /**
     * A token without an address stops the flow on the not-found panel. The balance request itself
     * uses the transaction recipient as the contract, not info.tokenAddress.
     */
    private fun loadTokenBalance(info: TRC20TokenInfo){
        if (info.tokenAddress == null) {
            Logger.error("SignTRC20TransactionFragment > getTokenBalance > 324: NULL")
            showNotFound("UNKNOWN_TOKEN_ADDRESS")
            return
        }
        tokenService?.let { svc ->
            val firstAddress = walletManager.getActiveWallet(true)?.address!!
            // doOnError sees the failure first. onErrorReturn then replaces it with a fallback
            // value, so subscribe() completes without an error reaching it.
            svc.getBalance(firstAddress, (transaction?.recipient).toString())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.doOnSuccess(TokenBalanceConsumer2<Any>(this, info))
                ?.doOnError(TokenBalanceErrorHandler<Any>(this))
                ?.onErrorReturn(BalanceErrorFallback<Any, Any>(this))
                ?.subscribe()
        }
    }

    /**
     * Marks the transaction as confirmed in analytics before checking isAdded, so the event is
     * logged even when the view is gone. Any exception here is swallowed without logging.
     */
    private fun showSuccess(txData : Triple<Int, String, Any>) {
        try {

            val data = JSONObject()
            data.put("type", "Confirmed")
            AnalyticsEvents.getAmplitude()?.logEvent(
                AnalyticsEvents.getTxCreate(),
                data
            )

            if(isAdded.not()){
                return
            }

            requireView().findViewById<RelativeLayout>(R.id.containerSignMsgSuccess).visibility = View.VISIBLE
            // The update listener receives txData and tracks the animation's progress, and
            // playAnimation starts it.
            requireView().findViewById<LottieAnimationView>(R.id.lottieView).addAnimatorUpdateListener(TransactionAnimationListener2(this, txData))
            requireView().findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        }catch(e: Exception){

        }
    }
}
