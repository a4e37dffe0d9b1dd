/*
 * Puts the QR scanner behind the camera permission and returns the scanned text to the screen that
 * started it. Both openScanner and start only run a Dexter permission check on the caller's thread
 * and hand the outcome to QrPermissionListener. The scanner activity ends either through
 * setResultAndFinish, which returns RESULT_OK with the text under ARG_RESULT, or through
 * cancelAndFinish, which returns RESULT_CANCELED with no data.
 */
package app.navigation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.karumi.dexter.Dexter
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.ui.qrCodeScan.QRDecodeActivity

class QRDecodeRouter {

    companion object {
        /**
         * Exposes the companion as a static field, so Java code can reach its members through
         * QRDecodeRouter.companion.
         */
        @JvmField
        val companion: Companion = this

        val requestCode = 1381

        val resultKey = "ARG_RESULT"

        fun requestCameraPermission(context: Context) {
            // The context must be a BaseActivity, because the cast throws for any other context.
            Dexter.withActivity(context as BaseActivity)
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(QrPermissionListener(context))
                    .onSameThread()
                    .check()
        }

        fun openScanner(context: Context) = requestCameraPermission(context)

        fun start(context: Context) = requestCameraPermission(context)

        fun setResultAndFinish(activity: QRDecodeActivity, data: String) {
            val intent = Intent()
            intent.putExtra(resultKey, data)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        fun cancelAndFinish(activity: QRDecodeActivity) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
