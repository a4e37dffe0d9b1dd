/*
 * Dialog callback that dismisses the dialog, then closes the activity behind the presenter's view.
 */
package com.alrobex.wallet.ui.candidateDetail

import com.afollestad.materialdialogs.MaterialDialog
import com.alrobex.wallet.base.BaseActivity

class DismissAndFinishAction(private val outer: InvalidAddressDialogListener) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        dismissAndFinish(dialog)
    }

    fun dismissAndFinish(builder: MaterialDialog) {
        builder.dismiss()
        (outer.presenter.view as BaseActivity).finish()
    }

}
