/*
 * Declares the screen-side operations a send-token presenter drives, covering progress, scan and
 * input fragments, token and balance display, gas estimates, confirmation and the outcome of
 * sending or signing.
 */
package com.alrobex.wallet.ui.sendToken

import app.candidate.model.RawTransactionViewModel
import com.alrobex.wallet.base.repository.BaseView
import io.reactivex.disposables.Disposable

interface SendTokenView2 : BaseView<String> {
    fun hideProgress()

    fun showCameraFragment(requestCode: Int)

    /**
     * qrData defaults to an empty string, so callers can open the input fragment without scanned
     * data.
     */
    fun showInputFragment(qrData: String = "")

    fun showTokenInfo(token: RawTransactionViewModel)

    fun showGasEstimate(gasEstimate: Map<String, String>)

    fun showGasEstimateWithdraw(gasEstimate: Map<String, String>)

    fun showTransactionError(data: RawTransactionViewModel)

    /**
     * Every argument except gasFee is nullable, so implementations must handle absent values.
     */
    fun showTransactionDetails(gasFee: String, gasPercent: String?, estimatedGas: String?, tokenAmount: String?, fiatPrice: String?)

    fun showConfirmDialog(title: String, body: String, gasFeePercent: String)

    fun showSendResult(to: String, result: Map<String, String>)

    fun showTokenBalances(tokenBalances: Map<String, String>)

    fun showSignSuccess(disposable: Disposable)
}
