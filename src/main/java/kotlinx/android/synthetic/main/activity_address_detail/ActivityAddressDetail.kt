/*
 * Gives an Activity typed access to the address detail screen's views by id. Each property calls
 * findViewById on every read, so nothing is cached and each read searches the current content
 * view.
 */
package kotlinx.android.synthetic.main.activity_address_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.R

val Activity.btnCopy: View get() = findViewById(R.id.btnCopy)
/**
 * A view under this id that is not a FontText makes the read throw ClassCastException.
 */
val Activity.btnCustomizeQR: FontText get() = findViewById(R.id.btnCustomizeQR)
val Activity.btnShare: View get() = findViewById(R.id.btnShare)
val Activity.content2: View get() = findViewById(R.id.content2)
val Activity.imgQrCode: ImageView get() = findViewById(R.id.imgQrCode)
val Activity.txtContent1: View get() = findViewById(R.id.txtContent1)
val Activity.txtContent2: FontText get() = findViewById(R.id.txtContent2)
val Activity.txtWalletAddress: FontText get() = findViewById(R.id.txtWalletAddress)
