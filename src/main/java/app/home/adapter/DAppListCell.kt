/*
 * Binds one ApplicationItem into a list row of a simple-recyclerview cell. onBindViewHolder keeps
 * the view holder in a field and then calls bindContent, which reaches every view through
 * holder!!, so binding must start there. Two fixed types, "tomo_master" and "dapp_browser", get
 * bundled icons and string resources. Every other item shows its own name and description, with a
 * thumbnail read from private storage for bookmarks or fetched by Picasso otherwise. loadThumbnail
 * does the file read and returns null when it finds nothing usable.
 */
package app.home.adapter

import com.jaychang.srv.kae.SimpleViewHolder
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.LinearLayout
import app.res.ViewIds
import app.storage.Logger
import app.storage.TouchListener
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import java.io.File
import java.io.FileInputStream
import java.net.URL

class DAppListCell(item: ApplicationItem, val callback: DAppClickListener): com.jaychang.srv.kae.SimpleCell<ApplicationItem>(item),
    com.jaychang.srv.Updatable<ApplicationItem> {

    /**
     * Set on each bind and null until the first onBindViewHolder, so bindContent must not run
     * before it.
     */
    var holder: com.jaychang.srv.kae.SimpleViewHolder? = null

    /**
     * The new item becomes the payload, but onBindViewHolder here ignores it and binds from
     * getItem().
     */
    override fun getChangePayload(newItem: ApplicationItem): Any {
        return newItem
    }

    /**
     * Always false, so the library treats every update as a content change and rebinds the row.
     */
    override fun areContentsTheSame(newItem: ApplicationItem): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_dapps_tomo_master
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payload: Any?) {
        this.holder = holder

        bindContent(context)
    }


    /**
     * All steps sit in one try, so an exception is logged and the remaining steps of this bind are
     * skipped.
     */
    private fun bindContent(context: Context) {
        try {
            Logger.debug("setContent: " + getItem())
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.container)
                .setOnTouchListener(TouchListener(ApplicationClickListener(this)))

            // Type strings are compared exactly, so an item of any other type, or with a null
            // type, falls through to the generic branch.
            if (getItem().type == "tomo_master") {
                holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb)
                    .setImageResource(R.drawable.tomomasterwh)
                holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppTitle).text =
                        context.getText(R.string.tomo_master)
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppSubtitle).text =
                        context.getText(R.string.stake_your_tomo)
            } else if (getItem().type == "dapp_browser") {
                holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb)
                    .setImageResource(R.drawable.dapp_browser)
                holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
                // toUpperCase() without arguments follows the default locale's rules.
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppTitle).text =
                        context.getText(R.string.dapp_browser).toString().toUpperCase()
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppSubtitle).text =
                        context.getText(R.string.dapp_browser_subtitle)
            } else {
                if (getItem().fromBookmark) {
                    val thumbnail = getItem().thumbnail ?: ""
                    val bitmap = loadThumbnail(thumbnail, context)
                    if (bitmap == null) {
                        // Without a stored thumbnail, show the first letter of the host instead
                        holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.GONE
                        holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.VISIBLE
                        // A host beginning with "m" shows "M". A malformed URL or an empty host
                        // throws here, and the catch ends the bind before the title is set.
                        holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).text = URL(getItem().url).host.first().toString().toUpperCase()
                    } else {
                        holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
                        holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
                        holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).setImageBitmap(bitmap)
                    }
                } else {
                    // A blank thumbnail is turned into null before it reaches Picasso, and
                    // DAppThumbCallback receives this cell and the outcome of the load.
                    Picasso.get().load(getItem().thumbnail?.takeIf { it.isNotBlank() }).into(
                        holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb),
                        DAppThumbCallback(this)
                    )
                }
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppTitle).text = getItem().name
                holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppSubtitle).text =
                        getItem().description
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    // Bookmark thumbnails are read from the app's private "imageDir" directory
    private fun loadThumbnail(filenameStringInput: String, context: Context) : Bitmap? {
        try {
            val filename = filenameStringInput
            // getDir creates "imageDir" in the app's private storage if it is absent and returns
            // it, and it is reached through the application context.
            val cw = ContextWrapper(context.applicationContext);
            val dir = cw.getDir("imageDir", Context.MODE_PRIVATE)

            val file = File(dir, filename);
            if (file.exists()) {
                // use closes the stream after decoding, and decodeStream returns null for data it
                // cannot decode, which the caller handles like a missing file.
                return FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }

        // Reached for a missing file or after a logged read error.
        return null
    }

    /**
     * Contract for the callback passed to the constructor, taking an ApplicationItem.
     */
    interface DAppClickListener {
        fun onDAppClick(item: ApplicationItem)
    }


}
