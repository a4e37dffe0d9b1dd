package com.alrobex.wallet.ui.sendToken

import app.wallet.core.data.token.Token
import app.wallet.core.navigation.Constants
import com.alrobex.wallet.base.repository.BaseView
import lib.chain.transaction.TransactionResult

interface SendTokenView2 : BaseView<String> {
    fun hideProgress()

    fun showCameraFragment(requestCode: Int = Constants.RC_PAYLOAD_CODE)

    fun showInputFragment(qrData: String = "")

    fun showTokenInfo(token: Token)

    fun showGasEstimate(gasEstimate: Map<String, String>)

    fun showFeeDetails(fee: Map<String, String>)

    fun showErrorDialog(sendTokenErrorInfo: TransactionResult)

    fun showTransactionDetails(gasFee: String, gasPercent: String?, estimatedGas: String?, tokenAmount: String?, fiatPrice: String?)

    fun showConfirmDialog(title: String, body: String, gasFeePercent: String)

    fun showSendResult(to: String, result: Map<String, String>)

    fun showTokenBalances(tokenBalances: Map<String, String>)

    fun showTokenSelection(selected: Token)
}
