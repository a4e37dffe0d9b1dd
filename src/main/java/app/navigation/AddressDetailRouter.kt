/*
 * Opens the address detail screen with the address string as its only extra.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.addressDetail.detail.AddressDetailActivity

class AddressDetailRouter {
    companion object {
        val walletKey = "ARGS_WALLET"
        fun openAddressDetail(activity: BaseActivity, address: String) {
            val intent = Intent(activity, AddressDetailActivity::class.java)
            // The address is sent under walletKey ("ARGS_WALLET") rather than an address key, so
            // the receiver must read it by that name.
            intent.putExtra(walletKey, address)
            activity.startActivity(intent)
        }

    }
}
