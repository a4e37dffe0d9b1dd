/*
 * Resolves the list screen's recycler and refresh layout on each read, under the same names and
 * ids that several other layout packages use.
 */
package kotlinx.android.synthetic.main.activity_transaction_list

import android.app.Activity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alrobex.wallet.R
import com.jaychang.srv.SimpleRecyclerView

val Activity.recyclerView: SimpleRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
