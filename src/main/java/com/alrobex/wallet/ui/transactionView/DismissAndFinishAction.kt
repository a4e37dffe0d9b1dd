package com.alrobex.wallet.ui.transactionView

import b.a.a.c_2
import com.alrobex.wallet.base.BaseActivity

internal class DismissAndFinishAction(val presenter: TransactionAddressDialog) : (c_2) -> Unit {
    override fun invoke(p1: c_2) {
        with(p1) {
            // Dismisses first, then finishes the activity behind presenter.presenter.view, which
            // must be a BaseActivity.
            dismiss()
            (presenter.presenter.view as BaseActivity).finish()
        }
    }
}
