/*
 * Picasso completion callback for one inflated dApp row. On success it shows the image view and
 * hides the letter view; on failure it swaps them and fills the letter view from the item's URL.
 */
package app.home.adapter

import android.view.View
import app.res.ViewIds
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import java.net.URL

class DAppItemCallback(private val view: View, private val item: ApplicationItem) : Callback {

    override fun onSuccess() {
        view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
        view.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
    }

    override fun onError(e: Exception?) {
        view.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.GONE
        view.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.VISIBLE
        // Fall back to the first letter of the host
        view.findViewById<FontText>(ViewIds.txtDAppThumbs).text =
                URL(item.url).host.first().toString().toUpperCase()
    }

}
