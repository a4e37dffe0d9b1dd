/*
 * Binds one saved web bookmark to a list row, showing its title, its URL and either a stored
 * thumbnail image or, failing that, an uppercased title as a placeholder. onBindViewHolder stores
 * the holder and then fills the views, so the holder field is set before any view lookup. The
 * thumbnail is read by file name from the app's private "imageDir" directory. Delete touches and
 * row clicks go to listener objects built around this cell, and the Listener interface declares
 * the delete and click callbacks.
 */
package app.home.adapter

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import app.res.ViewIds
import app.saved.model.SavedItem
import app.storage.Logger
import app.storage.TouchListener
import java.io.File
import java.io.FileInputStream
import java.util.Locale

class WebBookmarkCell(
    private val model: SavedItem,
    val callback: Listener
) : SimpleCell<SavedItem>(model), Updatable<SavedItem> {

    override fun getChangePayload(newItem: SavedItem): Any = newItem
    /**
     * Two items count as the same content when their URLs match ignoring case, so "Example.com/A"
     * and "example.com/a" match, and a change to the title or thumbnail alone does not make them
     * differ.
     */
    override fun areContentsTheSame(newItem: SavedItem): Boolean = newItem.url.lowercase(Locale.getDefault()) == this.model.url.lowercase(Locale.getDefault())

    /**
     * Set on each bind; because it is lateinit, reading it before the first onBindViewHolder
     * throws.
     */
    private lateinit var holder: SimpleViewHolder

    override fun getLayoutRes(): Int = R.layout.item_web_bookmark

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payloads: Any?){
        this.holder = holder
        bindViews(context)
    }

    private fun bindViews(context: Context) {
        // Any failure while binding is logged and the remaining steps are skipped, so a row may
        // stay partly bound.
        try {
            // getItem() inside this block is the cell's current item
            holder.containerView.apply {
                // This placeholder text shows only when no thumbnail loads; it is trimmed and
                // uppercased with the default locale.
                findViewById<FontText>(ViewIds.txtTitleThumbs).text = getItem().title.trim().uppercase(Locale.getDefault())

                // Returns null when the file is missing, the name is null or the bytes can'Updatable be
                // decoded. The title text then stands in for the image.
                var bitmapImage = loadThumbnail(getItem().thumbs, context)

                // Exactly one of the image and the placeholder title is visible at a time.
                if (bitmapImage == null) {
                    findViewById<ImageView>(ViewIds.imgThumbs).visibility = View.GONE
                    findViewById<FontText>(ViewIds.txtTitleThumbs).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.imgThumbs).visibility = View.VISIBLE
                    findViewById<FontText>(ViewIds.txtTitleThumbs).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.imgThumbs).setImageBitmap(bitmapImage)
                }

                findViewById<FontText>(ViewIds.txtWebName).text = getItem().title
                findViewById<FontText>(ViewIds.txtWebUrl).text = getItem().url

                findViewById<ImageView>(ViewIds.btnDelete).setOnTouchListener(TouchListener(SavedItemRemoveListener(this@WebBookmarkCell)))
            }

            holder.itemView.setOnClickListener(SavedItemClickListener(this@WebBookmarkCell))
        }catch (e : Exception){
            Logger.error("WebSavedItemCell: $e")
        }
    }

    private fun loadThumbnail(imageName: String?, context: Context): Bitmap? {
        var b: Bitmap? = null
        try {
            val cw = ContextWrapper(context.applicationContext)
            val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
            val mypath = File(directory, imageName);
            // use closes the stream even if decoding throws, and any exception from opening or
            // decoding becomes a null result below.
            b = FileInputStream(mypath).use { fis -> BitmapFactory.decodeStream(fis) }
        }catch (e: Exception){
            b = null
        }
        return b
    }

    interface Listener {
        fun onItemDeleted(savedItem: SavedItem)
        fun onItemClicked(savedItem: SavedItem)

    }
}
