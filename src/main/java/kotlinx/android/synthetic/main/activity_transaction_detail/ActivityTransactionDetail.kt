/*
 * Looks up the transaction detail screen's container, loading view, status icon, status text and
 * toolbar by id on every read. container and loadingView are both LinearLayouts, so the same
 * layout calls apply to either.
 */
package kotlinx.android.synthetic.main.activity_transaction_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alrobex.wallet.R

val Activity.container: LinearLayout get() = findViewById(R.id.container)
val Activity.imgStatus: ImageView get() = findViewById(R.id.imgStatus)
val Activity.loadingView: LinearLayout get() = findViewById(R.id.loadingView)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.txtStatus: TextView get() = findViewById(R.id.txtStatus)
