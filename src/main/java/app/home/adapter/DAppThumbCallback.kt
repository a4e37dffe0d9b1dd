/*
 * Picasso completion callback that reaches its views through a DAppListCell at completion time
 * rather than holding a view. The cell's holder must therefore be set when the load finishes.
 * Failure shows the host's first letter instead of the image.
 */
package app.home.adapter

import android.view.View
import app.res.ViewIds
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Callback
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.application.ApplicationItem
import java.net.URL

class DAppThumbCallback(val cell: DAppListCell) : Callback {

    override fun onSuccess() {
        cell.holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.VISIBLE
        cell.holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.GONE
    }

    /**
     * The URL is read from the cell's current item, cast to ApplicationItem.
     */
    override fun onError(e: Exception?) {
        cell.holder!!.containerView.findViewById<RoundedImageView>(ViewIds.imgDAppThumb).visibility = View.GONE
        cell.holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).visibility = View.VISIBLE
        // Fall back to the first letter of the host
        cell.holder!!.containerView.findViewById<FontText>(ViewIds.txtDAppThumbs).text =
                URL((cell.getItem() as ApplicationItem).url).host.first().toString().toUpperCase()
    }

}
