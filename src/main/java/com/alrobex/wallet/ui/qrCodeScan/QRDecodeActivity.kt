/*
 * Scans a QR code with the back camera and hands the decoded text back through QRDecodeRouter.
 * onCreate starts the scanner only if camera permission is already granted; otherwise it shows a
 * toast and cancels. The camera is stopped in onPause and started again in onResume.
 */
package com.alrobex.wallet.ui.qrCodeScan

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import app.navigation.QRDecodeRouter
import app.storage.Toaster
import androidx.core.content.ContextCompat
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_qr_code_scan.*

class QRDecodeActivity : BaseActivity(), QRCodeReaderView.OnQRCodeReadListener {

    // The listener is registered before startCamera, so reads from the first frames are delivered.
    // Autofocus is retriggered every 500 ms.
    private fun startScanner() {
        qrDecoderView.setAutofocusInterval(500L)
        qrDecoderView.setOnQRCodeReadListener(this)
        qrDecoderView.setBackCamera()
        qrDecoderView.startCamera()
    }

    override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
        // TextUtils.isEmpty is true for both null and an empty string, so text!! cannot throw in
        // this branch. An empty read shows a toast and does not finish the activity.
        if (!TextUtils.isEmpty(text)) {
            QRDecodeRouter.setResultAndFinish(this, text!!)
        } else {
            val msg = getString(R.string.msg_qrcode_error)
            Toaster.show(msg)
        }
    }

    // Back always leaves through the router's cancel path rather than the default finish.
    override fun onBackPressed() {
        QRDecodeRouter.cancelAndFinish(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scan)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startScanner()
        } else {
            Toaster.show(R.string.camera_permission_denied)
            // The permission is not requested here; the screen cancels immediately.
            onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow finishes directly and does not go through cancelAndFinish
                // the way back does.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The safe call skips the camera when the synthetic view lookup yields null.
        qrDecoderView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        qrDecoderView?.startCamera()
    }
}
