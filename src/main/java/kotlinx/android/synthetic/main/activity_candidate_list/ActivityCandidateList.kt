/*
 * Resolves the candidate list screen's recycler, swipe-refresh and toolbar views on each read.
 * Other packages declare the same names against the same ids, so importing two of them into one
 * file makes the names clash.
 */
package kotlinx.android.synthetic.main.activity_candidate_list

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alrobex.wallet.R
import com.jaychang.srv.SimpleRecyclerView

val Activity.recyclerView: SimpleRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
