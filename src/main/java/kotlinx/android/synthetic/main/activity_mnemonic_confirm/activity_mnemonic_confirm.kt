/*
 * Reads the phrase confirmation screen's retry button, phrase input and error text by id on each
 * access; the input is typed as MultiAutoCompleteTextView.
 */
package kotlinx.android.synthetic.main.activity_mnemonic_confirm

import android.app.Activity
import android.view.View
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import com.alrobex.wallet.R

val Activity.btnCheckAgain: View get() = findViewById(R.id.btnCheckAgain)
val Activity.edtPassPhrase: MultiAutoCompleteTextView get() = findViewById(R.id.edtPassPhrase)
val Activity.txtWrongPhrase: TextView get() = findViewById(R.id.txtWrongPhrase)
