/*
 * Finds the saved pages screen's SimpleRecyclerView by id each time it is read.
 */
package kotlinx.android.synthetic.main.activity_web_saved_item

import android.app.Activity
import com.alrobex.wallet.R
import com.jaychang.srv.SimpleRecyclerView

val Activity.recyclerView: SimpleRecyclerView get() = findViewById(R.id.recyclerView)
