/*
 * Handles the error dialog's confirm click: it opens account detail for the dialog's address
 * (empty if null) with switching off, then dismisses the dialog.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting.dialog

import android.view.View
import app.navigation.AccountDetailRouter
import com.alrobex.wallet.base.BaseActivity

internal class ConfirmClickListener(val dialog: AccountErrorDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        AccountDetailRouter.openAccountDetail(dialog.activity as BaseActivity, dialog.accountAddress
                ?: "", allowSwitch = false)
        dialog.dismiss()
    }

}
