/*
 * Handles a press on the wrap/unwrap button. It dismisses the address sheet first, then opens the
 * DApp browser at a fixed bridge page, using the fragment's context cast to BaseActivity.
 */
package com.alrobex.wallet.ui.home

import android.view.View
import app.navigation.DAppBrowserRouter
import app.storage.TouchListener
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.application.ApplicationItem

class OpenBridgeListener(private val fragment: AddressDetailFragment) : TouchListener.ButtonClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
        DAppBrowserRouter()
                .openDAppBrowser(
                        (fragment.context as BaseActivity),
                        ApplicationItem(null, null, null, "app", "https://bridge.wallet.example/")
                )
    }
}
