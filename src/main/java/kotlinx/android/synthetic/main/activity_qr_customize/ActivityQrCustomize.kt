/*
 * Resolves the QR customization screen's inputs, image and share button by id on each access.
 * imgQrCode repeats the name and id of the address detail package, so only one of the two can be
 * imported without an alias.
 */
package kotlinx.android.synthetic.main.activity_qr_customize

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.R

val Activity.btnShareQrCode: View get() = findViewById(R.id.btnShareQrCode)
val Activity.edtAmount: EditText get() = findViewById(R.id.edtAmount)
val Activity.edtMessage: EditText get() = findViewById(R.id.edtMessage)
val Activity.imgQrCode: ImageView get() = findViewById(R.id.imgQrCode)
val Activity.txtMessageContent: FontText get() = findViewById(R.id.txtMessageContent)
