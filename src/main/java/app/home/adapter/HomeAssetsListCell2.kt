/*
 * A list cell that shows one wallet's name as a header with gradient-coloured text and, under it,
 * one inflated row per token in the wallet's list. A bind without a payload goes through
 * bindWalletHeader, which also wires the see-more button and draws from getItem(). A bind whose
 * payload is a Pair goes through updateWalletView and updateView, which redraw from that pair and
 * then store it with setItem. Both paths clear containerAssets before calling addAssetCell for
 * each token, so rows are not duplicated. cellHolder is assigned at the start of every bind, and
 * every helper reads it.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.alrobex.wallet.model.pojo.wallet.TomoWallet

class HomeAssetsListCell2(item: Pair<TomoWallet, MutableList<TokenItem>>, val callback: AssetClickListener) : SimpleCell<Pair<TomoWallet, MutableList<TokenItem>>>(item), Updatable<Pair<TomoWallet, MutableList<TokenItem>>> {

    /**
     * Reading this lateinit field before the first onBindViewHolder throws, so the helpers are
     * only safe to call from within a bind.
     */
    private lateinit var cellHolder: SimpleViewHolder

    /**
     * Receives the TokenItem of a tapped asset row; the cell keeps one instance as callback.
     */
    interface AssetClickListener {
        fun onAssetClick(asset: TokenItem)
    }

    /**
     * Passes straight through to updateView with the same pair and context.
     */
    private fun updateWalletView(walletAndAssets:  Pair<TomoWallet, MutableList<TokenItem>> , context: Context) {
        updateView(walletAndAssets, context)
    }

    /**
     * Any Throwable is logged and swallowed, including a bad cast of the pair's contents or a
     * missing view. The cell then keeps whatever was drawn before the failure, and setItem is not
     * reached.
     */
    private fun updateView(walletAndAssets:  Pair<TomoWallet, MutableList<TokenItem>> , context: Context) {
        try {
            val wallet = walletAndAssets.first
            // A null or empty name falls back to the unname_account string; otherwise the first
            // letter is uppercased, so "main" becomes "Main".
            val name: String = if (wallet.walletName.isNullOrEmpty()) {
                context.getString(R.string.unname_account)
            } else {
                wallet.walletName.capitalize()
            }

            cellHolder.containerView.findViewById<FontText>(ViewIds.txtLabel).text = String.format(context.getString(R.string.wallet_asset), name)
            val assets = walletAndAssets.second
            // Every row is rebuilt, so each shows and opens the asset now at its place.
            cellHolder.containerView.findViewById<LinearLayout>(ViewIds.containerAssets).removeAllViews()
            assets.forEach { addAssetCell(context, it) }
            // Storing the pair lets a later full bind, which reads getItem(), show the same wallet
            // and list.
            setItem(walletAndAssets)

        } catch(th: Throwable) {
            Logger.logError("HomeAssetsListCell > updateView: $th")
        }
    }

    /**
     * cellHolder must be set before either path runs, because both read it.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, newItem: Any?) {
        cellHolder = holder
        // A payload only refreshes the rows; without one the whole cell is built
        if (newItem == null || newItem !is Pair<*, *>) {
            bindWalletHeader(context)
            return
        }
        // Only the outer Pair type was checked. Its element types are erased at runtime, so a
        // mismatched pair only fails inside updateView, where the failure is caught.
        updateWalletView(newItem as Pair<TomoWallet, MutableList<TokenItem>>, context)
    }

    /**
     * Full bind: sets the header text, applies the gradient, wires see-more, then rebuilds every
     * asset row from the stored item.
     */
    private fun bindWalletHeader( context: Context) {

        cellHolder.containerView.findViewById<FontText>(ViewIds.btnSeeMore).setOnTouchListener(TouchListener( SeeMoreClickListener(context) ))

        val wallet = (getItem() as  Pair<TomoWallet, MutableList<TokenItem>>).first
        val name: String = if (wallet.walletName.isNullOrEmpty()) {
            context.getString(R.string.unname_account)
        } else {
            wallet.walletName.capitalize()
        }

        cellHolder.containerView.findViewById<FontText>(ViewIds.txtLabel).text = String.format(context.getString(R.string.wallet_asset), name)
        val label = cellHolder.containerView.findViewById<FontText>(ViewIds.txtLabel)
        val paint = label.paint
        // The gradient spans the measured width of the label's text. CLAMP keeps the end colour
        // for text beyond that width.
        val width = paint.measureText(label.text.toString())

        // The horizontal gradient runs from x = 0 to the measured text width. For a width of 120
        // px, the colour shifts over those 120 px.
        val textShader: Shader = LinearGradient(
            0f, 0f, width, 0f,
            Color.parseColor("#00E884"),
            Color.parseColor("#00e8b5"),
            Shader.TileMode.CLAMP
        )
        // The shader is set on the TextView's own paint, so it stays on that label until it is
        // replaced.
        paint.setShader(textShader)
        cellHolder.containerView.findViewById<LinearLayout>(ViewIds.containerAssets).removeAllViews()

        (getItem() as Pair<TomoWallet, MutableList<TokenItem>>).second.forEach {
            addAssetCell(context, it)
        }
    }

    /**
     * Inflating with a null parent means the row's root layout params come from addView's defaults
     * rather than from the XML.
     */
    private fun addAssetCell(context: Context, asset: TokenItem) {
        try {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_token, null)
            // The first character of firstText is uppercased, so "ether" shows "E". If firstText
            // is empty, first() throws; the exception is caught below and that row is not added.
            itemView.findViewById<FontText>(ViewIds.txtThumbs).text = asset.firstText.first().toUpperCase().toString()
            // Only the exact symbol "TOMO" gets the bundled logo, with the symbol label and the
            // verified icon hidden.
            val isNaT = asset.symbol == "TOMO"
            if ( isNaT) {
                itemView.findViewById<RoundedImageView>(ViewIds.imgThumbs).setImageResource(R.drawable.ic_logo_bg_white)
                itemView.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility = View.VISIBLE
                itemView.findViewById<FontText>(ViewIds.txtLabel).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.iconVerifiedToken).visibility = View.GONE
            } else {
                // Picasso loads the URL asynchronously into imgThumbs and passes itemView to
                // ThumbsImageCallback.
                if (asset.imageUrl.isNotEmpty()) {
                    Picasso.get()
                        .load(asset.imageUrl)
                        .into(itemView.findViewById<RoundedImageView>(ViewIds.imgThumbs), ThumbsImageCallback(itemView ))

                } else {
                    itemView.findViewById<FontText>(ViewIds.txtThumbs).text = asset.firstText.first().toUpperCase().toString()
                    itemView.findViewById<FontText>(ViewIds.txtThumbs).visibility = View.VISIBLE
                    itemView.findViewById<RoundedImageView>(ViewIds.imgThumbs).visibility = View.GONE
                }

                itemView.findViewById<FontText>(ViewIds.txtLabel).visibility = View.VISIBLE
                // A null isVerified counts as unverified.
                itemView.findViewById<ImageView>(ViewIds.iconVerifiedToken).visibility = if (asset.isVerified == true) View.VISIBLE else View.GONE
                itemView.findViewById<FontText>(ViewIds.txtLabel).text = asset.symbol?.toUpperCase()
            }


            itemView.findViewById<FontText>(ViewIds.txtFirst).text = asset.firstText
            itemView.findViewById<FontText>(ViewIds.txtSecond).text = asset.secondText
            itemView.findViewById<FontText>(ViewIds.txtThird).text = asset.thirdText
            itemView.findViewById<FontText>(ViewIds.txtForth).text = asset.fourthText
            itemView.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener( ClickActionTouchListener(this, asset)))

            // A row is only added once every earlier step has succeeded.
            cellHolder.containerView.findViewById<LinearLayout>(ViewIds.containerAssets).addView(itemView)
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    /**
     * Returning false makes every new item count as changed.
     */
    override fun areContentsTheSame(newItem: Pair<TomoWallet, MutableList<TokenItem>> ): Boolean {
        return  false
    }

    /**
     * The new pair becomes the payload that onBindViewHolder routes to updateWalletView.
     */
    override fun getChangePayload(newItem: Pair<TomoWallet, MutableList<TokenItem>> ): Any {
        return newItem
    }

    override fun getLayoutRes(): Int {
        return R.layout.cell_home_token
    }

}
