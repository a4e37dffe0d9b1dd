/*
 * Gives the filtered list screen two filter LinearLayouts plus the recycler and refresh views,
 * each read by findViewById. filterContainer and filterContainerList are separate ids.
 */
package kotlinx.android.synthetic.main.activity_transaction_list_2

import android.app.Activity
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alrobex.wallet.R
import com.jaychang.srv.SimpleRecyclerView

val Activity.filterContainer: LinearLayout get() = findViewById(R.id.filterContainer)
val Activity.filterContainerList: LinearLayout get() = findViewById(R.id.filterContainerList)
val Activity.recyclerView: SimpleRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
