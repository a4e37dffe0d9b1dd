/*
 * Looks up the network-choice button in the current Activity content by id on each read.
 */
package kotlinx.android.synthetic.main.activity_advance_setting

import android.app.Activity
import android.view.View
import com.alrobex.wallet.R

val Activity.btnChooseNetwork: View get() = findViewById(R.id.btnChooseNetwork)
