/*
 * Shows a fixed list of communities: onCreate sets the layout, fills the recycler view with one
 * cell per entry from a new CommunityList, then sets up the toolbar.
 */
package com.alrobex.wallet.ui.community

import android.os.Bundle
import android.view.MenuItem
import app.home.adapter.CommunityCellItem
import com.jaychang.srv.SimpleRecyclerView
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class CommunityActivity : BaseActivity() {


    private fun populateList() {
        var list = CommunityList()
        // The layout must already be set so findViewById finds the recycler view; cells are added
        // in list order.
        for (model in list.communities) {
            findViewById<SimpleRecyclerView>(R.id.recyclerView).apply {
                addCell(CommunityCellItem(model))

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community)
        populateList()

        setupToolbar()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow finishes the activity, and the item is still passed on to the base
            // handler.
            android.R.id.home -> {
                this.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
