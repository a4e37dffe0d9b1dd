/*
 * Opens the system share chooser with a plain-text message and starts it for a result from the
 * given context, which must be an Activity. Any exception, including a failed cast, is logged
 * through Logger and the share does not happen.
 */
package app.environment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.storage.Logger
import com.alrobex.wallet.R

class ShareUtil {
    companion object {

        fun shareText(address: String, context: Context) {
            try {

                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"

                val chooserIntent = Intent.createChooser(sharingIntent, context.getString(R.string.share_via))

                // From Lollipop on, the chooser also carries replacement extras: a bundle keyed by
                // one app package, whose EXTRA_TEXT is used for that target in place of the
                // intent's own extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, address)
                    val bundleFb = Bundle()
                    bundleFb.putString(Intent.EXTRA_TEXT, address)
                    val bundle = Bundle()
                    bundle.putBundle("com.facebook.katana", bundleFb)
                    chooserIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, bundle)
                } else {
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, address)
                }

                // The calling activity sees the request code 191 in onActivityResult.
                chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                (context as Activity).startActivityForResult(chooserIntent, 191)
            } catch (e: java.lang.Exception) {
                Logger.log(e)
            }
        }
    }
}
