package com.alrobex.wallet.ui.candidateDetail

import b.a.a.c_2
import com.alrobex.wallet.base.BaseActivity

/**
 * Closes the dialog, then finishes the activity shown by the presenter's view.
 */
class DismissAndFinishAction(private val outer: InvalidAddressDialogListener) : Function1<c_2, Unit> {
    override fun invoke(dialog: c_2) {
        dismissAndFinish(dialog)
    }

    fun dismissAndFinish(builder: c_2) {
        builder.dismiss()
        (outer.presenter.view as BaseActivity).finish()
    }

}
