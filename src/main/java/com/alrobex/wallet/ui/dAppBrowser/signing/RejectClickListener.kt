/*
 * Click handler that closes or opens the header fragment's menu popup, then has WebSavedItemRouter
 * open saved web item 2 in the fragment's BaseActivity.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.view.View
import app.navigation.WebSavedItemRouter
import com.alrobex.wallet.base.BaseActivity

internal class RejectClickListener(private val fragment: DAppHeaderFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.toggleMenuPopup()
        WebSavedItemRouter.openWebSavedItem(fragment.context!! as BaseActivity, 2)
    }
}
