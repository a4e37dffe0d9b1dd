/*
 * Runs a full-screen screen for signing a transaction in the dApp browser, from estimating gas
 * through checking the balance to fetching the signing key. newInstance stores the transaction,
 * page url, listener and auto-confirm flag, and onViewCreated starts the gas estimate at once.
 * After the access request returns with this fragment's request code and RESULT_OK, checkBalance
 * compares the stored balance with the worst-case cost and either signs or cancels. One
 * EthWalletApi client is built by whichever of estimateGas, fetchBalance or signTransaction runs
 * first, and the others reuse it. The companion's @JvmStatic accessors expose the private fields
 * and methods as static functions, so the consumer, runnable and listener classes built with this
 * fragment can read and update its gas, balance and views.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.transition.Slide
import app.res.ViewIds
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.storage.AppConstants
import app.storage.Logger
import app.storage.Toaster
import app.token.ClientBuilder
import app.token.EthWalletApi
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import trust.core.entity.Transaction
import java.math.BigInteger
import java.net.URL

class SignTransactionFragment : BaseFragment() {


    /**
     * Set only by newInstance; while null, estimateGas returns without starting any request.
     */
    private var transaction: Transaction? = null
    private var callback: TransactionSignListener? = null
    private var autoConfirm = false
    /**
     * Shared client: the first of estimateGas, fetchBalance or signTransaction to need it builds
     * it, and later calls reuse it.
     */
    private var web3j: EthWalletApi? = null
    /**
     * Stays zero until setGasPrice runs, so until then the fee part of checkBalance's minimum is
     * zero.
     */
    private var gasPrice: BigInteger = BigInteger.ZERO
    /**
     * Starts at the maximum limit, so checkBalance uses the worst case until setGasLimit stores an
     * estimate.
     */
    private var gasLimit: BigInteger = AppConstants.maxGasLimit.toBigInteger()
    /**
     * Supplies the active wallet address for gas and balance queries and the wallet address for
     * the key lookup.
     */
    private var pendingState: AccountQuery = AccountQuery()
    private var url: String = ""
    /**
     * Stays zero until setBalance runs, and a zero balance can never exceed a non-negative
     * minimum, so checkBalance cancels until then.
     */
    private var balance: BigInteger = BigInteger.ZERO
    /**
     * The BaseTokenUnitGetter instance is the initializer, and it runs once, on the first
     * getLazyHost call.
     */
    private val hostLazy: Lazy<String> = lazy(BaseTokenUnitGetter.INSTANCE)


    companion object {
        // Used for the access request in checkPermission and matched again in onActivityResult.
        private const val requestCode = 4445
        fun getRequestCode(): Int {
            return requestCode
        }

        fun newInstance(
            transaction: Transaction,
            url: String,
            callback: TransactionSignListener,
            autoConfirm: Boolean
        ): SignTransactionFragment {
            val f = SignTransactionFragment()
            f.enterTransition = Slide(80)
            f.exitTransition = Slide(80)
            f.transaction = transaction
            f.callback = callback
            f.autoConfirm = autoConfirm
            f.url = url
            return f
        }

        // Callers outside the class use these accessors to reach the fragment's private state and
        // steps.
        @JvmStatic fun getCallback(fragment: SignTransactionFragment) = fragment.callback
        @JvmStatic fun getWeb3j(fragment: SignTransactionFragment) = fragment.web3j
        @JvmStatic fun getTransaction(fragment: SignTransactionFragment) = fragment.transaction
        @JvmStatic fun getGasLimit(fragment: SignTransactionFragment) = fragment.gasLimit
        @JvmStatic fun setGasLimit(fragment: SignTransactionFragment, gasLimit: BigInteger) { fragment.gasLimit = gasLimit }
        @JvmStatic fun getGasPrice(fragment: SignTransactionFragment) = fragment.gasPrice
        @JvmStatic fun setGasPrice(fragment: SignTransactionFragment, gasPrice: BigInteger) { fragment.gasPrice = gasPrice }
        @JvmStatic fun setBalance(fragment: SignTransactionFragment, balance: BigInteger) { fragment.balance = balance }
        @JvmStatic fun isAutoConfirm(fragment: SignTransactionFragment) = fragment.autoConfirm
        @JvmStatic fun getLazyHostOf(fragment: SignTransactionFragment) = fragment.getLazyHost()
        @JvmStatic fun parseHostOf(fragment: SignTransactionFragment) = fragment.parseHost()
        @JvmStatic fun alignTokenUnitOf(fragment: SignTransactionFragment) = fragment.alignTokenUnit()
        @JvmStatic fun checkBalanceOf(fragment: SignTransactionFragment) = fragment.checkBalance()
        @JvmStatic fun checkPermissionOf(fragment: SignTransactionFragment) = fragment.checkPermission()
        @JvmStatic fun dismissOf(fragment: SignTransactionFragment) = fragment.dismissFragment()
        @JvmStatic fun estimateGasOf(fragment: SignTransactionFragment) = fragment.estimateGas()
        @JvmStatic fun fetchBalanceOf(fragment: SignTransactionFragment) = fragment.fetchBalance()
        @JvmStatic fun hideLoadingOf(fragment: SignTransactionFragment) = fragment.hideLoading()
        @JvmStatic fun showLoadingOf(fragment: SignTransactionFragment) = fragment.showLoading()
        @JvmStatic fun onCancelledOf(fragment: SignTransactionFragment) = fragment.onCancelled()
        @JvmStatic fun onSignedOf(fragment: SignTransactionFragment, signedTx: Triple<Int, String, Any?>?) = fragment.onSigned(signedTx)
        @JvmStatic fun showNotFoundOf(fragment: SignTransactionFragment, message: String) = fragment.showNotFound(message)
        @JvmStatic fun updateGasOf(fragment: SignTransactionFragment, totalGas: BigInteger, gasPrice: BigInteger) =
            fragment.updateGas(totalGas, gasPrice)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info("onActivityResult VoteMasternodeFragment $requestCode $resultCode")
        // Any other request code, and any result other than RESULT_OK, cancels, so a denied access
        // request ends the flow through onCancelled.
        if (requestCode == SignTransactionFragment.getRequestCode() && resultCode == Activity.RESULT_OK) {
            checkBalance()
        } else {
            onCancelled()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_transaction_full_screen, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(ViewIds.btnBack).setOnClickListener(SignClickListener(this))
        Logger.info("SignTransactionFragment > onViewCreated: ${transaction?.recipient}")
        // The estimate starts as soon as the view exists, before the user does anything.
        estimateGas()
    }

    /**
     * When requestAccessForResult returns true, the balance is checked right away. Otherwise the
     * check can only come later, through onActivityResult with the same request code.
     */
    private fun checkPermission() {
        (context as BaseActivity).also {
            if (AccessGateNavigator.requestAccessForResult(it, requestCode)) {
                checkBalance()
            } else if (!isAdded) {

            }
        }
    }

    /**
     * Example: gasLimit 21000 and gasPrice 2 give a fee of 42000, and a value of 1000 raises the
     * minimum to 43000. A balance of exactly 43000 still cancels, because the comparison is
     * strict.
     */
    private fun checkBalance() {
        try {
            // The balance has to cover the maximum fee plus the transferred value
            var minBalance = gasLimit.multiply(gasPrice);
            Logger.info("checkBalance: $transaction")
            // A null value adds nothing, so only the fee has to be covered.
            transaction?.value?.let { value ->
                minBalance = minBalance.add(value)
            }
            if (balance > minBalance) {
                signTransaction()
            } else {
                Toaster.show("Insufficient balance!")
                onCancelled()
            }
        } catch (e: Exception) {
            Logger.error("checkBalance: $e")
        }
    }

    @SuppressLint("CheckResult")
    private fun signTransaction() {
        if (web3j == null) {
            web3j = ClientBuilder()
                .setContext(context!!)
                .setNetworkProvider(NetworkConfig.getProvider())
                .buildWalletManager()
        }
        // The private key is looked up for the pending wallet address, and the result goes to
        // CreateActionCallback, which holds this fragment.
        WalletSecretInteractor().getPKey(pendingState.getWalletAddress(), CreateActionCallback(this))
    }

    @SuppressLint("CheckResult")
    private fun estimateGas() {
        Logger.info("estimateGas call: ")
        // Without a transaction, no loading state is shown and gas stays at its defaults.
        if (transaction == null) {
            return
        }
        // The try covers only building the request, so a missing active wallet, which makes the
        // address non-null assertion throw, lands in this catch. Errors raised later go to
        // doOnError.
        try {
            if (web3j == null) {
                web3j = ClientBuilder()
                    .setContext(context!!)
                    .setNetworkProvider(NetworkConfig.getProvider())
                    .buildWalletManager()
            }
            // Missing transaction fields get defaults: a null recipient or payload becomes an
            // empty string, a null value becomes zero, a null or zero gas price becomes
            // defaultGasPrice, and a gas limit of 0 becomes minGasLimit. The work runs on the io
            // scheduler and results arrive on the main thread. The empty subscribe handlers absorb
            // any error after EstimateGasErrorConsumer has seen it, and the disposable is not
            // kept.
            val gasPriceSource = web3j!!.getGasPrice()
                .toObservable()
            // Combines the current gas price with the estimated gas of the transaction
            Observable.zip(
                gasPriceSource,
                web3j!!.estimateGas(
                    pendingState.getActiveWallet(true)?.address!!,
                    if (transaction!!.recipient == null) "" else transaction!!.recipient.toString(),
                    if (transaction!!.value == null) BigInteger.ZERO else transaction!!.value,
                    if (transaction!!.gasPrice == null || transaction!!.gasPrice == BigInteger.ZERO) BigInteger(
                        AppConstants.defaultGasPrice
                    ) else transaction!!.gasPrice,
                    if (transaction!!.gasLimit == 0L) AppConstants.minGasLimit.toBigInteger() else BigInteger.valueOf(
                        transaction!!.gasLimit
                    ),
                    if (transaction!!.payload == null) "" else transaction!!.payload
                )
                    .toObservable(),
                GasLimitsConsumer<BigInteger, BigInteger, Unit>(this)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(EstimateGasStartConsumer<Any>(this))
                .doOnError(
                    EstimateGasErrorConsumer<Any>(this)
                )
                .subscribe({ }, { })
        } catch (e: java.lang.Exception) {
            Logger.error("estimateGas: ${e.localizedMessage}")
        }
    }

    /**
     * A string that URL cannot parse, such as "abc" with no protocol, makes the constructor throw,
     * so "abc" is returned unchanged.
     */
    private fun parseHost(): String {
        return try {
            URL(url).host
        } catch (ex: java.lang.Exception) {
            url
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchBalance() {
        if (web3j == null) {
            web3j = ClientBuilder()
                .setContext(context!!)
                .setNetworkProvider(NetworkConfig.getProvider())
                .buildWalletManager()
        }
        web3j!!.getAccountBalance(pendingState.getActiveWallet(true)?.address!!, BigInteger.ZERO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(GasEstimateRefreshConsumer<Any>(this))
            .doOnSuccess(TokenBalanceConsumer<Any>(this))
            .doOnError(TokenBalanceErrorConsumer<Any>(this))
            .onErrorReturn(ErrorToZeroMapper.INSTANCE)
            .subscribe()
    }

    /**
     * Measures the rendered amount text and offsets the unit label by half its width plus 10. For
     * example, a width of 120 gives a start margin of 70. Layout params that are not
     * RelativeLayout params throw here, and the error is only logged.
     */
    private fun alignTokenUnit() {
        try {
            val bounds = Rect()
            val textPaint =
                requireView().findViewById<FontText>(ViewIds.txtTokenAmount).paint
            textPaint.getTextBounds(
                requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.toString(),
                0,
                requireView().findViewById<FontText>(ViewIds.txtTokenAmount).text.length,
                bounds
            )
            val params =
                requireView().findViewById<FontText>(ViewIds.txtTokenUnit).layoutParams as RelativeLayout.LayoutParams
            params.marginStart = bounds.width() / 2 + 10
            requireView().findViewById<FontText>(ViewIds.txtTokenUnit).layoutParams = params
        } catch (ignored: Exception) {
            Logger.info(ignored)
        }

    }

    /**
     * Hides only the loading container. The spinner and not-found panel inside it keep whatever
     * visibility they had.
     */
    private fun hideLoading() {
        if (!isAdded) {
            return
        }
        try {
            requireView().findViewById<LinearLayout>(ViewIds.containerLoading).visibility =
                View.GONE
        } catch (e: Exception) {
            Logger.error("hideLoading: $e")
        }

    }

    /**
     * The view update is posted to the UI thread, so it also works when called from a background
     * callback.
     */
    private fun dismissFragment() {
        if (!isAdded) {
            return
        }
        try {
            requireActivity().runOnUiThread(TransactionViewsUpdater(this))
        } catch (e: Exception) {
            Logger.error("e: $e")
        }

    }

    /**
     * Counterpart of showNotFound: the container and spinner are shown and the not-found panel is
     * hidden.
     */
    private fun showLoading() {
        if (!isAdded) {
            return
        }

        try {
            requireView().findViewById<LinearLayout>(ViewIds.containerLoading).visibility =
                View.VISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.loadingProgressbar).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.containerNotFound).visibility =
                View.GONE
        } catch (e: Exception) {
            Logger.error("showLoading: $e")
        }

    }

    /**
     * Unlike the other view helpers, this has no try, so a failure in posting propagates to the
     * caller.
     */
    private fun onCancelled() {
        if (!isAdded) {
            return
        }
        requireActivity().runOnUiThread(
            SlideToggleRunnable(
                this
            )
        )
    }

    /**
     * Sends the auto-confirm switch's current state to the listener. Nothing is sent while
     * callback is null, and requireView throws if the view is gone.
     */
    fun notifyAutoConfirm() {
        callback?.onLoadingChanged(requireView().findViewById<Switch>(ViewIds.switcherAutoConfirm).isChecked)
    }

    /**
     * Reuses the loading container, hiding the spinner and showing the not-found panel with the
     * message filled into the error string. Each call replaces the listeners on the retry and
     * cancel buttons.
     */
    private fun showNotFound(message: String) {
        if (!isAdded) {
            return
        }
        try {
            Logger.info("SignTransactionFragment > showNotFound > 156: $message")
            requireView().findViewById<LinearLayout>(ViewIds.containerLoading).visibility =
                View.VISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.loadingProgressbar).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.containerNotFound).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtNotFoundMsg).text =
                String.format(
                    getString(R.string.error_when_generating_transaction_info),
                    message
                )
            requireView().findViewById<TWButton>(ViewIds.btnTryAgain)
                .setOnClickListener(
                    ActionClickListener2(this)
                )
            requireView().findViewById<TWButton>(ViewIds.btnCancel)
                .setOnClickListener(
                    DismissClickListener(this)
                )
        } catch (e: Exception) {
            Logger.error("showNotFound: $e")
        }
    }

    /**
     * GasEstimatedRunnable takes the price before the total, the reverse of this method's own
     * parameter order.
     */
    private fun updateGas(totalGas: BigInteger, gasPrice: BigInteger) {
        requireActivity().runOnUiThread(
            GasEstimatedRunnable(
                this,
                gasPrice,
                totalGas
            )
        )
    }

    /**
     * A null signedTx is passed on to TransactionSuccessRunnable as is. Only a failure to post,
     * for example once the fragment is detached, is caught and logged.
     */
    private fun onSigned(signedTx: Triple<Int, String, Any?>?) {
        try {
            requireActivity().runOnUiThread(
                TransactionSuccessRunnable(
                    this,
                    signedTx
                )
            )
        } catch (e: java.lang.Exception) {
            Logger.error("SignTransactionFragment > onSigned > 350: ${e.localizedMessage}")
        }
    }

    /**
     * The first call runs the initializer, and later calls return the cached host.
     */
    private fun getLazyHost(): String {
        return hostLazy.value
    }
}
