package com.alrobex.wallet.ui.accountDetail

import android.view.View
import app.res.ViewIds
import com.alrobex.wallet.custom.view.FontText

internal class NameSaveClickListener(private val activity: AccountDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens until the presenter is set; the switch toast shows the trimmed name.
        activity.presenter?.let {
            val walletName = activity.findViewById<FontText>(ViewIds.edtWalletName).text.toString()
            it.showMessage(walletName.trim())
        }
    }

}
