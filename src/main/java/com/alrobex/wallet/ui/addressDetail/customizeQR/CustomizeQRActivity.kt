/*
 * Shows the wallet's payment QR code, lets the user add an amount and a message to it, and hands
 * sharing to the presenter. onCreate builds the view and creates CustomizeQRPresenter2 with this
 * activity as its QrDataCallback. It then calls init, whose Triple comes back through showContent:
 * the first element fills the message text and the second becomes the QR payload. The text
 * watchers and the share button listener are separate classes. They reach the private presenter
 * and shareQrCode through the companion extension functions. The presenter is assigned before any
 * of those listeners is attached, so they never see it uninitialised.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.zxing.EncodeHintType
import com.karumi.dexter.Dexter
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_qr_customize.*
import net.glxn.qrgen.android.QRCode

class CustomizeQRActivity : BaseActivity(), QrDataCallback {
    private lateinit var presenter: CustomizeQRPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_customize)
        setupView()

        presenter = CustomizeQRPresenter2(this)
        presenter.init()

        btnShareQrCode.setOnClickListener(CustomizeQRClickListener(this))
        edtAmount.addTextChangedListener(AmountMessageWatcher(this))
        edtMessage.addTextChangedListener(QrInputWatcher(this))
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * The third element of the triple is ignored here.
     */
    override fun showContent(content: Triple<String, String, String>) {
        txtMessageContent.text = content.first
        showQrCode(content.second)
    }

    /**
     * Uses the same 700x700 size and margin hint "1" as the presenter's share bitmap, so the image
     * on screen and the shared image are encoded alike.
     */
    fun showQrCode(content: String) {
        val bitmap = QRCode.from(content)
          .withHint(EncodeHintType.MARGIN, "1")
          .withSize(700, 700)
          .bitmap()
        imgQrCode.setImageBitmap(bitmap)
    }

    private fun shareQrCode() {
        // Ask for storage permission before the QR image is written to external storage
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
            // On this path the presenter is not called. What happens after the dialog depends on
            // QrPermissionListener.
            Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
              .withListener(QrPermissionListener(this))
              .check()
        } else {
            // Reads both fields at tap time, so the shared QR reflects whatever is typed at that
            // moment.
            presenter.shareQrCode(edtAmount.text.toString(), edtMessage.text.toString())
        }
    }

    companion object {
        @JvmStatic fun CustomizeQRActivity.getPresenter() = presenter

        @JvmStatic fun CustomizeQRActivity.onShareRequested() {
            shareQrCode()
        }
    }
}
