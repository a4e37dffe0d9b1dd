/*
 * Finds the gas price and gas limit inputs inside a given View's subtree by id, both typed as
 * EditText.
 */
package kotlinx.android.synthetic.main.item_edit_gas.view

import android.view.View
import android.widget.EditText
import com.alrobex.wallet.R

val View.edtGasPrice: EditText get() = findViewById(R.id.edtGasPrice)
val View.edtGasLimit: EditText get() = findViewById(R.id.edtGasLimit)
