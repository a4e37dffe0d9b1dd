/*
 * Turns a transaction id or address into a block explorer link for the network selected now, and
 * opens links in an in-app web view, the system browser or the app store. The link formats come
 * from NetworkConfig on each use, so they follow the network id stored in AppSettings. The in-app
 * viewers attach to MainApplication.currentActivity, so a current activity must be set. Store
 * launching tries the market scheme first, then a web page, then shows a toast.
 */
package app.environment

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.base.MainApplication
import com.thefinestartist.finestwebview.FinestWebView

class ExplorerLinks {
    companion object {
        /**
         * Both formats are built on each use from the network selected
         * at that moment, so a network switch changes them. For an unknown network the
         * base is empty, so a link is just "txs/<id>".
         */
        val txUrlFormat: String get() = NetworkConfig.getExplorerUrl() + "txs/%s"
        val addressUrlFormat: String get() = NetworkConfig.getExplorerUrl() + "address/%s"

        /**
         * Formats the value into the pattern, so address "0xab" becomes the explorer base followed
         * by "address/0xab"; buildTxUrl does the same with "txs/".
         */
        fun buildAddressUrl(address: String): String
                = String.format(addressUrlFormat, address)

        fun buildTxUrl(txId: String): String
                = String.format(txUrlFormat, txId)

        /**
         * A null url is ignored without any message; any other string is shown as given.
         */
        fun openUrl(url: String?) {
            if (url != null) {
                FinestWebView.Builder(MainApplication.currentActivity).show(url)
            }
        }

        fun openAddress(address: String) {
            val url = buildAddressUrl(address)
            FinestWebView.Builder(MainApplication.currentActivity).show(url)
        }

        fun openTx(txId: String) {
            val url = buildTxUrl(txId)
            FinestWebView.Builder(MainApplication.currentActivity).show(url)
        }

        /**
         * Hands the url to whatever app handles ACTION_VIEW for it, not to the in-app web view
         * used by the methods above.
         */
        fun openUrlInBrowser(activity: BaseActivity, url: String?) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }

        fun openMarketOrStore(activity: BaseActivity) {
            val uri = Uri.parse("market://details?id=com.alrobex.wallet")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)

            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it;
            // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

            // A null from resolveActivity means no installed app handles the market scheme, so the
            // web page for the same app id is tried next, and the toast is the last resort.
            if (goToMarket.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(goToMarket)
            } else {
                val testIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.alrobex.wallet"))
                if (testIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(testIntent)
                } else {
                    Toast.makeText(activity, "No play store or browser app", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
