package com.alrobex.wallet.ui.sendToken.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.Slide
import app.candidate.model.RawTransactionViewModel
import app.chain.util.EtherConverter
import app.environment.NetworkConfig
import app.navigation.AccessGateNavigator
import app.res.ViewIds
import app.storage.AppSettings
import app.token.ClientBuilder
import app.wallet.secret.WalletSecretInteractor
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.airbnb.lottie.LottieAnimationView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Contract call asked for by a QR code or deep link ("tx"): shows the contract and function, the
 * amount, the estimated fee and the balance; the detail link opens the call's input
 * (RawTransactionSheet). The slide, and the passcode when one is asked, sign and send the call
 * (SuccessCallback); the hash is then posted to the request's submit URL, and the callback hears it
 * once the success animation ends. A failed estimate asks whether to go on; cancelling there
 * reaches the callback's onCancel.
 */
class SignTxFragment : BaseFragment() {

    interface SignCallback {
        fun onSigned(txHash: String)
        fun onCancel()
    }

    private var callback: SignCallback? = null
    private lateinit var txData: RawTransactionViewModel
    private val disposables = CompositeDisposable()

    /** Call before the fragment is shown. */
    fun setData(data: RawTransactionViewModel) {
        txData = data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_tx, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val walletApi = ClientBuilder().setNetworkProvider(NetworkConfig.getProvider()).buildWalletManager()
        val address = AppSettings.getInstance(requireContext()).getActiveWallet()
        view.findViewById<TextView>(ViewIds.txtTokenAmount).text = txData.amount.toPlainString()
        view.findViewById<TextView>(ViewIds.txtTokenUnit).text = NetworkConfig.getProvider().baseTokenUnit
        view.findViewById<TextView>(ViewIds.txtFee).text = getString(R.string.calculating)
        view.findViewById<View>(ViewIds.txtShowMore).setOnClickListener(InputTriggerClickListener(this))
        view.findViewById<TWSlider>(ViewIds.slideToAct).setOnSlideCompleteListener(CancelSliderListener(this))
        TomoBlackRestfulClient().getContractInfo(txData.address)
            .doOnSubscribe(ContractNameLoadingConsumer<Any>(this))
            .onErrorReturn(ContractErrorMapper<Any, Any>(this))
            .subscribe(ContractInfoConsumer<Any>(this), ContractErrorConsumer<Any>(this))
        walletApi.getAccountBalance(address, BigInteger.ZERO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(TxtMessageErrorConsumer<Any>(this))
            .doOnSuccess(BalanceDisplayConsumer<Any>(this))
            .onErrorReturn(BalanceErrorFallback<Any, Any>(this))
            .subscribe().let { disposables.add(it) }
        walletApi.estimateFunctionGas(address, txData.address, EtherConverter.etherToWei(txData.amount).toBigInteger(),
            txData.gasPrice.toBigInteger(), txData.gasLimit.toBigInteger(), txData.method, txData.params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(GasLoadingConsumer<Any>(this))
            .doOnSuccess(GasSuccessConsumer<Any>(this))
            .onErrorReturn(GasErrorFallback<Any, Any>(this))
            .subscribe().let { disposables.add(it) }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** The estimate becomes the gas limit the call is sent with. */
    private fun showFee(gas: BigInteger) {
        txData.gasLimit = BigDecimal(gas)
        requireView().findViewById<View>(ViewIds.containerLoading).visibility = View.GONE
        val fee = EtherConverter.weiDecimalToEther(txData.gasPrice.multiply(txData.gasLimit)).toPlainString()
        requireView().findViewById<TextView>(ViewIds.txtFee).text =
            getString(R.string.sign_tx_fee, fee, NetworkConfig.getProvider().baseTokenUnit)
    }

    private fun showEstimateDialog(error: Throwable) {
        if (!isAdded) return
        val dialog = MaterialDialog(requireContext())
        dialog.title(R.string.error3)
        dialog.message(text = getString(R.string.error_when_generating_transaction_info, error.localizedMessage))
        dialog.positiveButton(R.string.close, click = DismissDialogAction(this))
        dialog.negativeButton(R.string.cancel, click = CancelDialogAction(this))
        @Suppress("UNCHECKED_CAST")
        dialog.onCancel(CancelActionLambda(this) as (MaterialDialog) -> Unit)
        dialog.show()
    }

    /** After the estimate error is read, the screen keeps the request's own gas limit. */
    private fun showEstimateError() {
        requireView().findViewById<View>(ViewIds.containerLoading).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtFee).apply {
            text = getString(R.string.error3)
            setTextColor(resources.getColor(R.color.cff3b30))
        }
    }

    private fun showRawTransaction() {
        RawTransactionSheet.create(txData).show(childFragmentManager, "rawTransaction")
    }

    private fun checkAccess() {
        // True means no passcode is asked; otherwise the passcode result comes back under
        // ACCESS_REQUEST_CODE, which the activity forwards here.
        if (AccessGateNavigator.requestAccessForResult(activity as BaseActivity, ACCESS_REQUEST_CODE)) {
            WalletSecretInteractor().getPKey("", SuccessCallback(this))
        } else {
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACCESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            WalletSecretInteractor().getPKey("", SuccessCallback(this))
        }
    }

    /** The request's site hears of the hash; the call counts as done whatever it answers. */
    private fun postToUrl(txHash: String) {
        if (txData.submitUrl.isEmpty()) {
            showSignSuccess(txHash)
            return
        }
        GovernanceApi().submitTransaction(txData.submitUrl, AppSettings.getInstance(requireContext()).getActiveWallet(), txHash)
            .doOnSubscribe(PostStartConsumer.INSTANCE)
            .doOnNext(PostSuccessConsumer<Any>(this, txHash))
            .doOnError(PostErrorLogger<Any>(this, txHash))
            .onErrorReturn(PostErrorMapper<Any, Any>(this, txHash))
            .subscribe()
    }

    private fun showSignSuccess(txHash: String) {
        if (!isAdded) return
        requireView().findViewById<View>(ViewIds.containerSignMsgSuccess).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(ViewIds.lottieView).apply {
            addAnimatorUpdateListener(AnimationEndListener3(this@SignTxFragment, txHash))
            playAnimation()
        }
    }

    private fun showSubmitError(error: Throwable) {
        if (!isAdded) return
        requireView().findViewById<TextView>(ViewIds.txtMessage).text = error.localizedMessage ?: getString(R.string.error3)
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).apply {
            visibility = View.VISIBLE
            bringToFront()
            reset()
        }
    }

    companion object {
        /** Result code of the passcode screen asked for before signing. */
        private const val ACCESS_REQUEST_CODE = 4897

        fun create(callback: SignCallback): SignTxFragment {
            val fragment = SignTxFragment()
            fragment.callback = callback
            fragment.enterTransition = Slide(Gravity.BOTTOM)
            return fragment
        }

        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun getCallback(fragment: SignTxFragment): SignCallback? = fragment.callback

        @JvmStatic
        fun getTxData(fragment: SignTxFragment): RawTransactionViewModel = fragment.txData

        @JvmStatic
        fun onSlide(fragment: SignTxFragment) = fragment.checkAccess()

        @JvmStatic
        fun onAmountLoaded(fragment: SignTxFragment, gas: BigInteger) = fragment.showFee(gas)

        @JvmStatic
        fun onEstimateError(fragment: SignTxFragment, error: Throwable) = fragment.showEstimateDialog(error)

        @JvmStatic
        fun showEstimateError(fragment: SignTxFragment) = fragment.showEstimateError()

        @JvmStatic
        fun triggerInputDialog(fragment: SignTxFragment) = fragment.showRawTransaction()

        @JvmStatic
        fun onLinkRequested(fragment: SignTxFragment, txHash: String) = fragment.postToUrl(txHash)

        @JvmStatic
        fun onSignSuccess(fragment: SignTxFragment, txHash: String) = fragment.showSignSuccess(txHash)

        @JvmStatic
        fun onSubmitError(fragment: SignTxFragment, error: Throwable) = fragment.showSubmitError(error)
    }
}
