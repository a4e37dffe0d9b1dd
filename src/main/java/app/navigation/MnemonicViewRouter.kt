/*
 * Starts MnemonicViewActivity with the wallet string, possibly null, under the key WALLET. The
 * function belongs to the class, not to its empty companion, so callers need an instance.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.alrobex.wallet.ui.createWallet.mnemonicView.MnemonicViewActivity

class MnemonicViewRouter {
    companion object

    fun startMnemonicView(context: Context, wallet: String?) {
        val intent = Intent(context, MnemonicViewActivity::class.java)
        intent.putExtra("WALLET", wallet)
        context.startActivity(intent)
    }
}
