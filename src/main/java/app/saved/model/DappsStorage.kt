/*
 * Keeps two lists of saved items, bookmarks and history, each stored as one JSON array string
 * under its own key in the app's preferences. Every change reads the whole list through
 * getBookmarks or getHistory, edits it in memory with the newest item at index 0, and writes the
 * whole array back. The find, remove and isBookmarked methods compare URLs without regard to case.
 * Read or parse errors are logged and yield an empty list rather than an exception.
 */
package app.saved.model

import android.content.Context
import app.storage.AppConstants
import app.storage.AppSettings
import app.storage.Logger
import com.google.gson.Gson

class DappsStorage(context: Context): SavedItemRepository {

    private val bookmarkKey = "dapps_bookmark"

    private val historyKey = "dapps_history"

    private var preferences = AppSettings.getInstance(context)

    private val gson = Gson()

    override fun addBookmark(item: SavedItem): SavedItem {
        try {
            val bookmarks = getBookmarks()
            // When the list is full, the entry at index pageLimit - 1 is dropped before the new
            // item goes to the front. With a limit of 20 and 20 stored items, index 19 goes and
            // the list stays at 20. Only one entry is dropped per call, and the same URL can be
            // bookmarked more than once.
            if (bookmarks.size >= AppConstants.pageLimit) {
                bookmarks.removeAt(AppConstants.pageLimit - 1)
            }
            bookmarks.add(0, item)
            preferences?.prefs?.edit()?.putString(
                bookmarkKey, gson.toJson(bookmarks)
            )?.apply()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return item
    }

    override fun addHistory(item: SavedItem): SavedItem{
        try {
            val history = getHistory()
            if (history.size >= AppConstants.listPageSize) {
                history.removeAt(AppConstants.listPageSize - 1)
            }
            // This check reads the stored list afresh, not the trimmed copy. If the newest history
            // entry already has this URL, nothing is written, so the trim above is discarded too.
            if (getHistory().size > 0 && getHistory().first().url == item.url) {
                return item
            }
            history.add(0, item)
            preferences?.prefs?.edit()?.putString(historyKey, gson.toJson(history))?.apply()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return item
    }

    override fun getBookmarks(): MutableList<SavedItem> {
        try {
            val data = preferences?.prefs?.getString(bookmarkKey, "")
            // A missing key or an empty string means nothing has been stored yet, as after
            // clearBookmarks, and gives a new empty list.
            return if (data.isNullOrEmpty()) ArrayList()
            else gson.fromJson(data, SavedItemListTypeToken().type)
        } catch (e: Exception) {
            Logger.logException(e)
            return ArrayList()
        }
    }

    override fun getHistory(): MutableList<SavedItem> {
        return try {
            val data = preferences?.prefs?.getString(historyKey, "")
            if (data.isNullOrEmpty())
                ArrayList() else gson.fromJson(data, SavedItemListTypeToken2().type)
        } catch (e: Exception) {
            Logger.logException(e)
            ArrayList()
        }
    }

    override fun findBookmark(url: String): SavedItem? {
        try {
            val bookmarks = getBookmarks()
            for (bookmark in bookmarks) {
                if (bookmark.url.toLowerCase() == url.toLowerCase()) return bookmark
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return null
    }

    override fun findHistory(url: String): SavedItem? {
        try {
            val items = getHistory()
            for (item in items) {
                if (item.url.toLowerCase() == url.toLowerCase()) return item
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        return null
    }

    override fun removeBookmark(url: String): Int {
        var index = -1
        return if (findBookmark(url) != null) {
            val items = getBookmarks()
            // The loop keeps the last case-insensitive match, so when a URL appears more than once
            // only its last occurrence is removed. The method returns that index, or -1 when
            // findBookmark finds nothing, in which case nothing is written.
            items.forEachIndexed { ind, item ->
                if (item.url.toLowerCase() == url.toLowerCase()) {
                    index = ind
                }
            }
            if (index != -1 && index < items.size) items.removeAt(index)

            Logger.log("removeFromBookmark: ${items}")
            preferences?.prefs?.edit()?.putString(bookmarkKey, gson.toJson(items))?.apply()
            index
        } else -1
    }

    override fun removeHistory(url: String): Int {
        var index = -1
        return if (findHistory(url) != null) {
            val items = getHistory()
            items.forEachIndexed { ind, item ->
                if (item.url.toLowerCase() == url.toLowerCase()) {
                    index = ind
                }
            }
            if (index != -1 && index < items.size) items.removeAt(index)
            preferences?.prefs?.edit()?.putString(historyKey, gson.toJson(items))?.apply()
            index
        } else -1
    }

    override fun clearBookmarks() {
        preferences?.prefs?.edit()?.remove(bookmarkKey)?.apply()
    }

    override fun clearHistory() {
        preferences?.prefs?.edit()?.remove(historyKey)?.apply()
    }

    override fun isBookmarked(item: SavedItem): Boolean {
        var isExist = false
        try {
            // Every bookmark is scanned, and any URL equal to the item's, ignoring case, makes the
            // result true. A read error leaves it false.
            getBookmarks().forEach {
                if (it.url.toLowerCase() == item.url.toLowerCase())
                    isExist = true
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return isExist
    }
}
