/*
 * Connects the saved-items list to DappsStorage and chooses bookmarks or history from the
 * launching activity's "type" extra on every call: 1 means bookmarks and 2 means history. With any
 * other value, init shows an empty list, while bindItem and reload do nothing.
 */
package com.alrobex.wallet.ui.webSavedItem

import app.saved.model.DappsStorage
import app.saved.model.SavedItem
import com.alrobex.wallet.base.BaseActivity

class WebSavedItemPresenterImpl(private var view: SavedItemListContract) : SavedItemContract {
    /**
     * Built once from the view's context, so that context must already be usable when the
     * presenter is constructed.
     */
    private val repository = DappsStorage(view.context)

    override fun bindItem(item: SavedItem) {
        when (getType()) {
            // The value returned by the storage removal goes to the view as the list position of
            // the cell to remove.
            1 -> view.setType(repository.removeBookmark(item.url))
            2 -> view.setType(repository.removeHistory(item.url))
        }
    }

    override fun getType(): Int {
        // The view's context must be the BaseActivity itself or this cast throws. A missing extra
        // reads as 0.
        return (view.context as BaseActivity).intent.getIntExtra("type", 0)

    }

    override fun reload() {
        when (getType()) {
            1 -> {
                repository.clearBookmarks()
                view.showContent(ArrayList())
            }

            2 -> {
                repository.clearHistory()
                view.showContent(ArrayList())
            }
        }
    }

    override fun init() {
        val items = when (getType()) {
            1 -> repository.getBookmarks()
            2 -> repository.getHistory()
            else -> ArrayList()
        }
        view.showContent(items)
    }
}
