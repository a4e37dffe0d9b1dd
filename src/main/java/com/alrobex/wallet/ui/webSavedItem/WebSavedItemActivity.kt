/*
 * Lists saved web items, either bookmarks or history, and returns a tapped item to the calling
 * screen as the activity result. onCreate builds the presenter, which reads the list type from the
 * launch intent, sets the title from that type and calls init, so the presenter fills the list
 * through showContent. Deleting a cell goes through the presenter, which removes the entry from
 * storage and passes the returned value to setType as the position to drop. The clear-all menu
 * action calls reload, which empties storage and shows an empty list.
 */
package com.alrobex.wallet.ui.webSavedItem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.home.adapter.SavedItemHeaderProvider
import app.home.adapter.WebBookmarkCell
import app.saved.model.SavedItem
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_saved_item.*

class WebSavedItemActivity : BaseActivity(), SavedItemListContract, WebBookmarkCell.Listener {
    private var presenter: SavedItemContract? = null


    override fun getContext(): Context = this@WebSavedItemActivity

    // Removes one cell after a deletion and switches to the empty state once none remain. Negative
    // positions are ignored.
    override fun setType(position: Int) {
        if (position >= 0 && position <= recyclerView.itemCount) {
            recyclerView.removeCell(position)
            if (recyclerView.isEmpty())
                recyclerView.showEmptyStateView()
        }
    }

    // Each call replaces the whole list. An empty list, for example after reload, shows the empty
    // state instead of cells.
    override fun showContent(content: List<SavedItem>) {
        recyclerView.removeAllCells()
        if (content.size == 0)
            recyclerView.showEmptyStateView()
        else {
            for (item in content)
                recyclerView.addCell(WebBookmarkCell(item, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_saved_item)
        setup()
        recyclerView.setSectionHeader(SavedItemHeaderProvider(this))
        presenter = WebSavedItemPresenterImpl(this)
        // A type of 2 gives the history title. Any other value, including 0 when the extra is
        // missing, gives the bookmark title.
        title = if (presenter?.getType() == 2) getString(R.string.history).capitalize()
        else getString(R.string.bookmark).capitalize()
        // Must run after setContentView and after the presenter is assigned, because init calls
        // straight back into showContent on recyclerView.
        presenter?.init()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_web_saved_item, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_clear_all -> presenter?.reload()
        }
        return super.onOptionsItemSelected(item)
    }

    // The caller reads the chosen item from the "item" extra of a RESULT_OK result.
    override fun onItemClicked(item: SavedItem) {
        val intent = Intent()
        intent.putExtra("item", item)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onItemDeleted(item: SavedItem) {
        presenter?.bindItem(item)
    }
}
