/*
 * Renders a whole list of ApplicationItem entries inside a single list cell by inflating one row
 * per entry into a LinearLayout. Updates arrive as a new list through getChangePayload, and
 * onBindViewHolder swaps it in before rebuilding every row in renderItems. Built-in entry types
 * get bundled images and strings. Bookmarked entries load a thumbnail saved in app storage, and
 * other entries load theirs through Picasso with DAppItemCallback handling the result. The holder
 * saved at bind time is the state that renderItems depends on.
 */
package app.home.adapter

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.res.ViewIds
import app.storage.TouchListener
import app.storage.Logger
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import java.io.File
import java.io.FileInputStream
import java.net.URL

class HomeDAppsCell(item: MutableList<ApplicationItem>, val callback: HomeDAppsCell.OnItemClickListener) : SimpleCell<MutableList<ApplicationItem>>(item), Updatable<MutableList<ApplicationItem>> {
    /**
     * Saved on each bind so that renderItems can reach the cell's views; renderItems assumes this
     * is already set.
     */
    private var holder: SimpleViewHolder? = null

    /**
     * Returns the new list itself, so onBindViewHolder receives it as the payload and stores it
     * before redrawing.
     */
    override fun getChangePayload(newItem: MutableList<ApplicationItem>): Any {
        Logger.log("HomeDAppsListCell > getChangePayload > 54: $newItem")

        return newItem
    }

    /**
     * Nothing shown here calls onItemClick directly; each row's touch handling is built from
     * ApplicationItemClickListener.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ApplicationItem)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_home_dapps_list
    }

    /**
     * This always returns false, so every update counts as a change and triggers a rebind and a
     * full redraw.
     */
    override fun areContentsTheSame(newItem: MutableList<ApplicationItem>): Boolean {
        return false
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payload: Any?) {
        Logger.log("HomeDAppsListCell > onBindViewHolder > 53: ${getItem().size} $payload")

        this.holder = holder

        // A list payload replaces the stored list. A null or non-list payload redraws with the
        // list already held.
        if (payload != null && payload is MutableList<*>) {
            setItem(payload as MutableList<ApplicationItem>)
        }
        renderItems(context)

    }

    /**
     * Rebuilds the rows from scratch on every call. An empty list hides both the header and the
     * row container instead of leaving an empty section.
     */
    private fun renderItems(context: Context) {
        Logger.log("HomeDAppsListCell > getChangePayload > 53: ${getItem().size}")
        try {
            if (getItem().isEmpty()) {
                holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerView).visibility = View.GONE
                holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerApplication).visibility = View.GONE

                return
            }

            holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerView).visibility = View.VISIBLE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerApplication).visibility = View.VISIBLE
            // Every call re-adds all rows, so the container must be cleared first or rows would
            // repeat on each rebind.
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerApplication).removeAllViews()

            for (item: ApplicationItem in getItem()) {

                // Inflated without a parent; the row is attached to the container only after its
                // views are filled in.
                val view = LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_dapps_tomo_master_2, null)

                view.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener(ApplicationItemClickListener(item, this, context)))

                // These two type strings use bundled drawables and string resources, so no network
                // image or URL is involved.
                if (item.type == "tomo_master") {
                    view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).setImageResource(R.drawable.tomomasterwh)
                    view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
                    view.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
                    view.findViewById<FontText>(ViewIds.txtDAppTitle).text = context.getText(R.string.tomo_master)
                    view.findViewById<FontText>(ViewIds.txtDAppSubtitle).text = context.getText(R.string.stake_your_tomo)
                } else if (item.type == "dapp_browser") {
                    view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).setImageResource(R.drawable.ic_asset_79)
                    view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
                    view.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
                    view.findViewById<FontText>(ViewIds.txtDAppTitle).text = context.getText(R.string.dapp_browser).toString().toUpperCase()
                    view.findViewById<FontText>(ViewIds.txtDAppSubtitle).text = context.getText(R.string.dapp_browser_subtitle)
                } else {
                    if (item.fromBookmark) {
                        val bitmap = loadThumbnail(item.thumbnail?: "", context)
                        if (bitmap == null) {
                            // No stored thumbnail: show the first letter of the host
                            view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.GONE
                            view.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.VISIBLE
                            view.findViewById<FontText>(ViewIds.txtDAppThumbs).text =
                                URL(item.url).host.first().toString().toUpperCase()
                        } else {
                            view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
                            view.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
                            view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).setImageBitmap(bitmap)
                        }
                    } else {
                        // Picasso rejects a blank path string, so a blank thumbnail is passed as
                        // null. The callback then picks the image or the letter fallback.
                        Picasso.get().load(item.thumbnail?.takeIf { it.isNotBlank() })
                                .into(view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb),
                                        DAppItemCallback(view, item))
                    }

                    view.findViewById<FontText>(ViewIds.txtDAppTitle).text = item.name
                    view.findViewById<FontText>(ViewIds.txtDAppSubtitle).text = item.description
                }

                holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerApplication).addView(view)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Looks for fileName in the app's private directory obtained from getDir("imageDir"). It
     * returns null when the file is missing, when BitmapFactory cannot decode it, or when reading
     * throws.
     */
    private fun loadThumbnail(fileName: String, context: Context): Bitmap? {
        try {
            val contextWrapper = ContextWrapper(context.applicationContext)
            val directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE)
            val path = File(directory, fileName)
            if (path.exists()) {
                return FileInputStream(path).use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

        return null
    }


}
