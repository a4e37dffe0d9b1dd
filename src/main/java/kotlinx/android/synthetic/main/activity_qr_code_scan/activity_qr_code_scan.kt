/*
 * Gives the scanner's QRCodeReaderView and toolbar by id, resolved on each read; toolbar shares
 * its name and id with other layout packages.
 */
package kotlinx.android.synthetic.main.activity_qr_code_scan

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.alrobex.wallet.R
import com.dlazaro66.qrcodereaderview.QRCodeReaderView

val Activity.qrDecoderView: QRCodeReaderView get() = findViewById(R.id.qrDecoderView)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
