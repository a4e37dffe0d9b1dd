/*
 * Function-type dialog callback whose invoke forwards to finishActivity; the dialog argument is
 * ignored, and only outer.view, cast to BaseActivity, is finished.
 */
package com.alrobex.wallet.ui.sendToken

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.alrobex.wallet.base.BaseActivity

// Finishes the activity behind the presenter's view.
internal class FinishActivityAction(private val outer: SendTokenPresenter) : (AlertDialogBuilder) -> Unit {
    fun finishActivity(alertDialogBuilder: AlertDialogBuilder) {
        (outer.view as BaseActivity).finish()
    }

    override fun invoke(alertDialogBuilder: AlertDialogBuilder) {
        finishActivity(alertDialogBuilder)
    }
}
