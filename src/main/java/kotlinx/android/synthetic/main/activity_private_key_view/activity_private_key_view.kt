/*
 * Looks up the blur container, the blurkit BlurLayout and the save button of the private key
 * screen on each read.
 */
package kotlinx.android.synthetic.main.activity_private_key_view

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.alrobex.wallet.R
import io.alterac.blurkit.BlurLayout

val Activity.blurContainer: RelativeLayout get() = findViewById(R.id.blurContainer)
val Activity.blurLayout: BlurLayout get() = findViewById(R.id.blurLayout)
val Activity.btnSave: View get() = findViewById(R.id.btnSave)
