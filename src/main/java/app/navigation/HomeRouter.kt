/*
 * Opens the home screen as the root of a fresh task. It finishes every activity of the caller's
 * affinity and starts HomeActivity with a default token serialized as a string, and the wallet
 * variant adds the wallet as JSON. The openHome and start overloads are aliases of the two start
 * methods, and the @JvmStatic ones can be called statically from Java.
 */
package app.navigation

import android.content.Intent
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.token.Token
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.ui.home.HomeActivity

class HomeRouter {
    companion object {
        /**
         * Keys the extras are stored under; whatever reads them must use the same strings.
         */
        val tokenArgKey = "args_token"
        val walletArgKey = "args_wallet"

        fun startWithToken(activity: BaseActivity) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra(tokenArgKey, Token.createDefault().writeToString())
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // finishAffinity finishes this activity and those below it with the same affinity. The
            // launch on the next line still goes through because finishing does not happen at
            // once.
            activity.finishAffinity()
            activity.startActivity(intent)
        }

        fun startWithWallet(activity: BaseActivity, wallet: TomoWallet) {
            try {
                val intent = Intent(activity, HomeActivity::class.java)
                intent.putExtra(tokenArgKey, Token.createDefault().writeToString())
                intent.putExtra(walletArgKey, wallet.toJson())
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.finishAffinity()
                activity.startActivity(intent)
            } catch (e: Exception) {

            }
        }

        @JvmStatic
        fun openHome(activity: BaseActivity) = startWithToken(activity)

        fun openHome(activity: BaseActivity, wallet: TomoWallet) = startWithWallet(activity, wallet)

        @JvmStatic
        fun start(activity: BaseActivity) = startWithToken(activity)
    }
}
