/*
 * Reads the network switch screen's confirm, development and production buttons and their two
 * marker images by id each time. btnProduct pairs with imgProduction despite the differing names.
 */
package kotlinx.android.synthetic.main.activity_switch_network

import android.app.Activity
import android.view.View
import com.alrobex.wallet.R

val Activity.btnConfirmSwitch: View get() = findViewById(R.id.btnConfirmSwitch)
val Activity.btnDevelopment: View get() = findViewById(R.id.btnDevelopment)
val Activity.btnProduct: View get() = findViewById(R.id.btnProduct)
val Activity.imgDevelopment: View get() = findViewById(R.id.imgDevelopment)
val Activity.imgProduction: View get() = findViewById(R.id.imgProduction)
