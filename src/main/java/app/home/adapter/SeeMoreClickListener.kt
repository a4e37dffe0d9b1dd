/*
 * Opens the token list screen when the see-more button is clicked, using the context passed in at
 * construction.
 */
package app.home.adapter

import android.content.Context
import android.view.View
import app.navigation.TokenListNavigator
import app.storage.TouchListener
import com.alrobex.wallet.base.BaseActivity

class SeeMoreClickListener : TouchListener.ButtonClickListener {

    override fun onClick(view: View?) {
        // Throws ClassCastException unless the context is a BaseActivity.
        TokenListNavigator.openTokenList(context as BaseActivity)
    }

    constructor(context: Context) : super() {
        this.context = context
    }
    private val context: Context

}
