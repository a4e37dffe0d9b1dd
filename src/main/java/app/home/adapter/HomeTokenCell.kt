/*
 * A list cell that shows one TokenItem as a token row, with an active-state toggle icon,
 * theme-dependent background and text colour, a thumbnail, four text fields and a touch handler on
 * the row. onBindViewHolder keeps the holder, replaces the item when a TokenItem payload arrives,
 * and then bindViews fills every view from that item. areContentsTheSame never reports a match,
 * and getChangePayload hands back the new item, so the rebind always sees the newer item. Any
 * exception raised while binding is logged and not rethrown. The nested listener interface is how
 * owners of the cell receive toggle and click events for an item.
 */
package app.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.res.ViewIds
import app.candidate.model.TokenItem
import app.storage.TouchListener
import app.storage.Logger
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

class HomeTokenCell(private var active: Boolean, private var darkTheme: Boolean, item: TokenItem, val listener: TokenItemListenerHolder?): SimpleCell<TokenItem>(item), Updatable<TokenItem> {


    /**
     * Set on each bind and stays null until the first one; it can be read from outside but is only
     * assigned here.
     */
    var holder: SimpleViewHolder? = null
        private set

    override fun getLayoutRes(): Int {
        return R.layout.cell_home_token_light
    }

    /**
     * Always false, so even an identical item counts as changed and the cell is rebound with it as
     * payload.
     */
    override fun areContentsTheSame(newItem: TokenItem): Boolean {
        return false
    }
    override fun getChangePayload(newItem: TokenItem): Any {
        return newItem
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payload: Any?) {
        this.holder = holder
        // An item delivered as payload replaces the bound item
        if (payload is TokenItem) {
            setItem(payload)
        }
        bindViews(holder, getItem(), context)
    }
    private fun bindViews(holder: SimpleViewHolder, item: TokenItem, context: Context) {

        try {
            // The toggle is hidden when the cell is not active, or when the item's address is null
            // or empty.
            if (!active || item.address.isNullOrEmpty()) {
                holder.containerView.findViewById<ImageView>(ViewIds.btnToggleActive).visibility = View.GONE

            } else {
                holder.containerView.findViewById<ImageView>(ViewIds.btnToggleActive).visibility = View.VISIBLE
                // Shows one of two success drawables depending on whether the item itself is
                // marked active.
                holder.containerView.findViewById<ImageView>(ViewIds.btnToggleActive).setImageResource(if (item.isActive) R.drawable.ic_success_20 else R.drawable.ic_success_20_inactive_2)
                holder.containerView.findViewById<ImageView>(ViewIds.btnToggleActive).setOnTouchListener(TouchListener(ToggleItemListener(this)))
            }

            //Handle state layout
            val textColor: Int;
            // The theme picks both the background and one text colour, and that colour is then
            // applied to all four text fields.
            if (darkTheme) {
                holder.containerView.findViewById<LinearLayout>(ViewIds.container).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_000000_5_5))
                textColor = ContextCompat.getColor(context, R.color.c_white)
            } else {
                holder.containerView.findViewById<LinearLayout>(ViewIds.container).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_f8f8f8_5_5))
                textColor = ContextCompat.getColor(context, R.color.c333333)
            }

            holder.containerView.findViewById<FontText>(ViewIds.txtFirst).setTextColor(textColor)
            holder.containerView.findViewById<FontText>(ViewIds.txtSecond).setTextColor(textColor)
            holder.containerView.findViewById<FontText>(ViewIds.txtThird).setTextColor(textColor)
            holder.containerView.findViewById<FontText>(ViewIds.txtForth).setTextColor(textColor)

            //Handle images
            if (item.symbol.equals("TOMO")) {
                holder.containerView.findViewById<RoundedImageView>(ViewIds.imgThumbs).setImageResource(R.drawable.ic_logo_bg_white)
                holder.containerView.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility = View.VISIBLE
            } else if (item.iconUrl.isNotEmpty()) {
                // Any other item with a non-empty icon URL is loaded by Picasso into the thumbnail
                // view, and this cell is passed to the load callback.
                Picasso
                        .get()
                        .load(item.iconUrl)
                        .into(
                                holder.containerView.findViewById<RoundedImageView>(ViewIds.imgThumbs),
                                ImageLoadCallback(this)

                        )

            } else {
                // Without an icon URL the thumbnail becomes the name's first letter in upper case,
                // e.g. "bitcoin" gives "B"; an empty name makes first() throw, the catch logs it,
                // and the text fields below are left as they were.
                holder.containerView.findViewById<FontText>(ViewIds.txtThumbs).text = item.name.first().uppercaseChar().toString()
                holder.containerView.findViewById<FontText>(ViewIds.txtThumbs).visibility = View.VISIBLE
                holder.containerView.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility = View.GONE
            }

            //Handle texts
            holder.containerView.findViewById<FontText>(ViewIds.txtFirst).text = item.name
            holder.containerView.findViewById<FontText>(ViewIds.txtSecond).text = item.secondText
            holder.containerView.findViewById<FontText>(ViewIds.txtThird).text = item.thirdText
            holder.containerView.findViewById<FontText>(ViewIds.txtForth).text = item.fourthText

            //Handle click
            holder.containerView.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener(ItemClickListener2(this)))

        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    interface TokenItemListenerHolder {

        fun onToggleActive(item: TokenItem)
        fun onTokenClick(item: TokenItem)
    }
}
