package com.alrobex.wallet.ui.transactionExecute

import app.chain.util.AddressUtils
import app.candidate.model.SendTransactionViewModel

class TransactionPresenterFactory {

    companion object {
        fun create(transactionViewModel: SendTransactionViewModel, view: TransactionExecuteView): TransactionStatusView {
            // A token with a valid contract address gets TokenPresenter; every other model gets
            // TomoPresenter.
            return if (AddressUtils.isValidAddress(transactionViewModel.token?.tokenAddress)) {
                // TOKEN
                TokenPresenter(view)
            } else {
                // TOMO
                TomoPresenter(view)
            }


        }
    }
}
