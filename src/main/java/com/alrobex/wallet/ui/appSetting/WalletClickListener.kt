/*
 * Opens the account detail screen for the wallet of its AccountItemView row, passing that wallet's
 * address.
 */
package com.alrobex.wallet.ui.appSetting

import android.view.View
import app.navigation.AccountDetailRouter
import com.alrobex.wallet.base.BaseActivity

internal class WalletClickListener(private val accountItem: AccountItemView) : View.OnClickListener {
    override fun onClick(v: View?) {
        AccountDetailRouter.openAccountDetail(accountItem.context as BaseActivity, accountItem.wallet?.address!!)
    }
}
