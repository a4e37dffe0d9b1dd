/*
 * Exposes the token detail screen's header controls, list, refresh layout and network labels, each
 * found by id on each read. The types follow the layout: SimpleRecyclerView, SwipeRefreshLayout, a
 * material FloatingActionButton and TextViews for the network names.
 */
package kotlinx.android.synthetic.main.activity_token_detail_2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alrobex.wallet.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaychang.srv.SimpleRecyclerView

val Activity.btnHeaderScan: View get() = findViewById(R.id.btnHeaderScan)
val Activity.btnSwitchNetwork: View get() = findViewById(R.id.btnSwitchNetwork)
val Activity.imgNetworkLogo: ImageView get() = findViewById(R.id.imgNetworkLogo)
val Activity.recyclerView: SimpleRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.scanBtn: FloatingActionButton get() = findViewById(R.id.scanBtn)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * txtNetworkName and txtNetworkName2 are two distinct ids, not one view read twice.
 */
val Activity.txtNetworkName: TextView get() = findViewById(R.id.txtNetworkName)
val Activity.txtNetworkName2: TextView get() = findViewById(R.id.txtNetworkName2)
