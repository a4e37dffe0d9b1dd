/*
 * Implements Function1 so it can be passed where a dialog callback lambda is expected; invoke
 * forwards to dismissAndFinish, which reaches the activity through outer.presenter.view.
 */
package com.alrobex.wallet.ui.sendToken

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.alrobex.wallet.base.BaseActivity

// Dismisses the dialog and finishes the activity behind the presenter's view.
internal class DismissAndFinishAction(private val outer: InvalidAccountListener) :
    Function1<AlertDialogBuilder, Unit> {
    fun dismissAndFinish(alertDialogBuilder: AlertDialogBuilder) {
        // Dismisses before finishing, while the activity still exists.
        alertDialogBuilder.dismiss()
        (outer.presenter.view as BaseActivity).finish()
    }

    override fun invoke(alertDialogBuilder: AlertDialogBuilder) {
        dismissAndFinish(alertDialogBuilder)
    }
}
