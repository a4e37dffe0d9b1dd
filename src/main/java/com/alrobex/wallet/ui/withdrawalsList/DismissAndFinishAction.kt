/*
 * Dismisses the given dialog, then finishes the activity reached through the callback's owner,
 * whose view must be a BaseActivity.
 */
package com.alrobex.wallet.ui.withdrawalsList

import com.afollestad.materialdialogs.MaterialDialog
import com.alrobex.wallet.base.BaseActivity

class DismissAndFinishAction(private val owner: AccountDialogCallback): (MaterialDialog) -> Unit {
    override fun invoke(dismiss: MaterialDialog) {
        dismiss.dismiss()
        (owner.owner.view as BaseActivity).finish()
    }

}
