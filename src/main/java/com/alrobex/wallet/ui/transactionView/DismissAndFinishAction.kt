/*
 * Dialog callback that closes the dialog, then finishes the activity behind
 * presenter.presenter.view, which must be a BaseActivity.
 */
package com.alrobex.wallet.ui.transactionView

import com.afollestad.materialdialogs.MaterialDialog
import com.alrobex.wallet.base.BaseActivity

internal class DismissAndFinishAction(val presenter: TransactionAddressDialog) : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        with(p1) {
            dismiss()
            (presenter.presenter.view as BaseActivity).finish()
        }
    }
}
