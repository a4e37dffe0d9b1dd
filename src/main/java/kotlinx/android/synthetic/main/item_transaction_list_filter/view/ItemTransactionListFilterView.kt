/*
 * Finds a filter item's label and dismiss views inside the given View by id on each read.
 */
package kotlinx.android.synthetic.main.item_transaction_list_filter.view

import android.view.View
import com.alrobex.wallet.R

val View.txtLabel: View get() = findViewById(R.id.txtLabel)
val View.btnDismiss: View get() = findViewById(R.id.btnDismiss)
