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
import app.storage.Logger
import app.token.ClientBuilder
import app.wallet.secret.WalletSecretInteractor
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.custom.view.TWSlider
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger

/**
 * Contract call asked for by a QR code or deep link ("tx"): shows the contract and function, the
 * amount, the fee and the balance. After the slide, and the passcode when one is asked, it signs
 * and sends the call, then posts the transaction hash to the request's submit URL when it names
 * one. The callback hears the hash, or the cancel.
 */
class SignTxFragment : BaseFragment() {

    interface SignCallback {
        fun onSigned(txHash: String)
        fun onCancel()
    }

    private var callback: SignCallback? = null
    private lateinit var txData: RawTransactionViewModel
    private val walletApi by lazy { ClientBuilder().setNetworkProvider(NetworkConfig.getProvider()).buildWalletManager() }
    private val restClient = TomoBlackRestfulClient()
    private val governanceApi = GovernanceApi()
    private val disposables = CompositeDisposable()

    companion object {
        /** Result code of the passcode screen asked for before signing. */
        private const val ACCESS_REQUEST_CODE = 4897

        fun newInstance(callback: SignCallback): SignTxFragment {
            val fragment = SignTxFragment()
            fragment.callback = callback
            fragment.enterTransition = Slide(Gravity.BOTTOM)
            return fragment
        }
    }

    /** Call before the fragment is shown. */
    fun setData(data: RawTransactionViewModel) {
        txData = data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_tx, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unit = NetworkConfig.getProvider().baseTokenUnit
        view.findViewById<TextView>(ViewIds.txtTokenAmount).text = txData.amount.toPlainString()
        view.findViewById<TextView>(ViewIds.txtTokenUnit).text = unit
        val fee = EtherConverter.weiDecimalToEther(txData.gasPrice.multiply(txData.gasLimit))
        view.findViewById<TextView>(ViewIds.txtFee).text = "${fee.toPlainString()} $unit"
        loadContractName()
        loadBalance()
        view.findViewById<TWSlider>(ViewIds.slideToAct).setOnSlideCompleteListener { checkAccess() }
    }

    private fun loadContractName() {
        val txtContractName = requireView().findViewById<TextView>(ViewIds.txtContractName)
        txtContractName.text = getString(R.string.loading)
        disposables.add(restClient.getContractInfo(txData.address)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                if (isAdded) txtContractName.text = String.format(getString(R.string.contract_and_function_2), info.name, txData.method)
            }) {
                // An unknown contract shows the function alone.
                if (isAdded) txtContractName.text = txData.method
            })
    }

    private fun loadBalance() {
        val txtMessage = requireView().findViewById<TextView>(ViewIds.txtMessage)
        disposables.add(walletApi.getAccountBalance(AppSettings.getInstance(requireContext()).getActiveWallet(), BigInteger.ZERO)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ balance ->
                if (isAdded) txtMessage.text = String.format(getString(R.string.your_balance), EtherConverter.formatWei(balance, 6))
            }) {
                if (isAdded) txtMessage.text = getString(R.string.error3)
            })
    }

    private fun checkAccess() {
        // True means no passcode is asked; otherwise the passcode result comes back under
        // ACCESS_REQUEST_CODE, which the activity forwards here.
        if (AccessGateNavigator.requestAccessForResult(activity as BaseActivity, ACCESS_REQUEST_CODE)) {
            signAndSend()
        } else {
            requireView().findViewById<TWSlider>(ViewIds.slideToAct).reset()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACCESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            signAndSend()
        }
    }

    private fun signAndSend() {
        requireView().findViewById<TWSlider>(ViewIds.slideToAct).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.containerLoading).visibility = View.VISIBLE
        WalletSecretInteractor().getPKey("", object : CrudRepository.Callback<StringBuilder> {
            override fun onSuccess(result: StringBuilder) {
                val input = walletApi.encodeFunctionCall(txData.method, txData.params)
                disposables.add(walletApi.sendTransaction(
                    result.toString(),
                    txData.address,
                    EtherConverter.etherToWei(txData.amount).toBigInteger(),
                    txData.gasPrice.toBigInteger(),
                    txData.gasLimit.toBigInteger(),
                    input
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ txHash -> submitHash(txHash) }) { onSubmitError(it) })
                // The key is wiped once the send has it.
                result.clear()
            }

            override fun onError2(e: Exception) {
                onSubmitError(e)
            }
        })
    }

    private fun submitHash(txHash: String) {
        if (txData.submitUrl.isEmpty()) {
            showSuccess(txHash)
            return
        }
        // The request's site hears of the hash; the call counts as done whatever it answers.
        val signer = AppSettings.getInstance(requireContext()).getActiveWallet()
        disposables.add(governanceApi.submitTransaction(txData.submitUrl, signer, txHash)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showSuccess(txHash) }) {
                Logger.log("SignTxFragment > submitHash: ${it.localizedMessage}")
                showSuccess(txHash)
            })
    }

    private fun showSuccess(txHash: String) {
        if (!isAdded) return
        requireView().findViewById<View>(ViewIds.containerLoading).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.containerSignMsgSuccess).visibility = View.VISIBLE
        callback?.onSigned(txHash)
    }

    private fun onSubmitError(e: Throwable) {
        if (!isAdded) return
        requireView().findViewById<View>(ViewIds.containerLoading).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtMessage).text = e.localizedMessage ?: getString(R.string.error3)
        val slider = requireView().findViewById<TWSlider>(ViewIds.slideToAct)
        slider.visibility = View.VISIBLE
        slider.reset()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
