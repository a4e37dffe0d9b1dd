package com.alrobex.wallet.ui.withdrawalsList

import b.a.a.c_2
import com.alrobex.wallet.base.BaseActivity

class DismissAndFinishAction(private val owner: AccountDialogCallback): (c_2) -> Unit {
    override fun invoke(dismiss: c_2) {
        // Dismisses the dialog before finishing; the presenter's view must be a BaseActivity.
        dismiss.dismiss()
        (owner.owner.view as BaseActivity).finish()
    }

}
