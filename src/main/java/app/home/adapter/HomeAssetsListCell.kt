/*
 * Draws one home-list cell: a header plus one row per token for a wallet paired with its token
 * list. onBindViewHolder keeps the holder and then takes one of two paths. A Pair argument goes to
 * updateView, which matches existing rows to tokens by position. Anything else goes to
 * bindDefault, which styles the header and rebuilds all rows from the stored item. Every helper
 * reads holder, so it must be set first.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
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
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import java.util.Locale

class HomeAssetsListCell(item: Pair<TomoWallet, List<TokenItem>>,
                         val callback: AssetClickListener) : SimpleCell<Pair<TomoWallet, List<TokenItem>>>(item), Updatable<Pair<TomoWallet, List<TokenItem>>> {
    override fun getLayoutRes(): Int {
        return R.layout.cell_home_token
    }

    interface AssetClickListener {
        fun onAssetClick(token: TokenItem)
    }

    /**
     * Set at the start of each bind and dereferenced with !! by every helper, so no helper may run
     * before onBindViewHolder.
     */
    private var holder: SimpleViewHolder? = null

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, item: Any?) {
        this.holder = holder
        if (item is Pair<*, *>) {
            bindItem((item as Pair<TomoWallet, List<TokenItem>>?)!!, context)
        } else {
            // Without a Pair argument, rows are rebuilt from the cell's stored item, not from the
            // argument.
            bindDefault(context)
        }
    }

    private fun bindItem(item: Pair<TomoWallet, List<TokenItem>>, context: Context) {
        updateView(item, context)
    }

    private fun bindDefault(context: Context) {
        // Only this path sets the header texts, colour and size; updateView leaves them as they
        // were.
        holder!!.containerView.findViewById<FontText>(ViewIds.btnSeeMore).setText(R.string.wrap_unwrap)
        holder!!.containerView.findViewById<FontText>(ViewIds.txtLabel).setText(R.string.your_wrapped_tokens)
        holder!!.containerView.findViewById<FontText>(ViewIds.txtLabel).setTextColor(ContextCompat.getColor(context, R.color.c00A7FF))
        holder!!.containerView.findViewById<FontText>(ViewIds.txtLabel).setTextSize(16f)

        holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerLabel).setVisibility(if (getItem().second.isEmpty()) View.GONE else View.VISIBLE)

        // Tapping see-more goes to ApplicationLinkClickListener, which opens the DApp browser; a
        // new listener is attached on each such bind.
        holder!!.containerView.findViewById<FontText>(ViewIds.btnSeeMore).setOnTouchListener(TouchListener(ApplicationLinkClickListener(context)))

        // Clearing first keeps repeated binds of a reused holder from stacking rows, so 3 tokens
        // always end as 3 rows.
        holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerAssets).removeAllViews()

        for (tokenItem in getItem().second) {
            addTokenCell(context, tokenItem!!)
        }
    }

    /**
     * Brings the rows in line with the new list by index. Example: with 5 rows and 3 tokens, rows
     * 0 to 2 are refreshed and rows 4 then 3 are removed; with 2 rows and 4 tokens, rows 0 and 1
     * are refreshed and rows for tokens 2 and 3 are appended.
     */
    private fun updateView(item: Pair<TomoWallet, List<TokenItem>>,
                           context: Context) {
        // Any Throwable is logged and swallowed, so rows may be left partly updated, and setItem(item)
        // is skipped.
        try {
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerLabel).setVisibility(if (item.second.isEmpty()) View.GONE else View.VISIBLE)
            val size = item.second.size
            val container = holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerAssets)
            // When the count matches, all rows are rebuilt. Otherwise reused rows only get their four
            // texts refreshed, and the thumbnail, label, verified badge and touch listener keep
            // whatever was set when the row was added.
            if (size == container.childCount) {
                container.removeAllViews()
                for (tokenItem in item.second) {
                    addTokenCell(context, tokenItem!!)
                }
            } else if (size > container.childCount) {
                for (i in 0 until container.childCount) {
                    bindTokenTexts(item.second[i], container.getChildAt(i))
                }
                for (i in container.childCount until item.second.size) {
                    addTokenCell(context, item.second[i]!!)
                }
            } else {
                for (i in 0 until item.second.size) {
                    bindTokenTexts(item.second[i], container.getChildAt(i))
                }
                // Remove surplus rows starting from the last one so the remaining indices stay valid
                for (i in container.childCount - 1 downTo item.second.size) {
                    container.removeViewAt(i)
                }

            }
            // Stored so that a later bind without a Pair rebuilds from this list.
            setItem(item)
        } catch (e: Throwable) {
            Logger.log("HomeAssetsListCell > updateView: $e")
        }

    }

    /**
     * Always false, so no new item is ever reported as unchanged.
     */
    override fun areContentsTheSame(newItem: Pair<TomoWallet, List<TokenItem>>): Boolean {
        return false
    }

    /**
     * Returns the whole new Pair, which is the type onBindViewHolder checks for to choose
     * updateView.
     */
    override fun getChangePayload(newItem: Pair<TomoWallet, List<TokenItem>>): Any {
        return newItem
    }

    /**
     * Does nothing when the row or the token is null; any Throwable is logged under the name
     * updateEachCell.
     */
    private fun bindTokenTexts(token: TokenItem?, cellView: View?) {
        try {
            if (cellView != null && token != null) {
                cellView.findViewById<FontText>(ViewIds.txtFirst).setText(token.firstText)
                cellView.findViewById<FontText>(ViewIds.txtSecond).setText(token.secondText)
                cellView.findViewById<FontText>(ViewIds.txtThird).setText(token.thirdText)
                cellView.findViewById<FontText>(ViewIds.txtForth).setText(token.fourthText)
            }
        } catch (e: Throwable) {
            Logger.log("HomeAssetsListCell > updateEachCell: " + e.localizedMessage)
        }

    }

    /**
     * Any Exception, such as first() throwing NoSuchElementException on an empty firstText, is
     * logged and the row is not added, since addView is the last step.
     */
    private fun addTokenCell(context: Context, token: TokenItem) {
        try {
            val inflater = LayoutInflater.from(context)
            val cellView = inflater.inflate(R.layout.item_home_token, null)
            cellView.findViewById<FontText>(ViewIds.txtThumbs).text = token.firstText.first().uppercaseChar().toString()
            if (token.iconUrl.isNotEmpty()) {
                // The load completes after this method returns; ThumbnailLoadCallback is handed
                // the row view for that moment.
                Picasso.get().load(token.iconUrl)
                        .into(cellView.findViewById<RoundedImageView>(ViewIds.imgThumbs), ThumbnailLoadCallback(cellView))
            } else {
                cellView.findViewById<FontText>(ViewIds.txtThumbs).text = token.firstText.first().uppercaseChar().toString()
                // Without an icon URL, the letter shows and the image view is hidden.
                cellView.findViewById<FontText>(ViewIds.txtThumbs).setVisibility(View.VISIBLE)
                cellView.findViewById<RoundedImageView>(ViewIds.imgThumbs).setVisibility(View.GONE)
            }
            cellView.findViewById<FontText>(ViewIds.txtLabel).setVisibility(View.VISIBLE)
            cellView.findViewById<ImageView>(ViewIds.iconVerifiedToken).setVisibility(if (token.isVerified) View.VISIBLE else View.GONE)

            cellView.findViewById<FontText>(ViewIds.txtLabel).setText(token.label()?.uppercase(Locale.getDefault()))
            cellView.findViewById<FontText>(ViewIds.txtFirst).setText(token.firstText)
            cellView.findViewById<FontText>(ViewIds.txtSecond).setText(token.secondText)
            cellView.findViewById<FontText>(ViewIds.txtThird).setText(token.thirdText)
            cellView.findViewById<FontText>(ViewIds.txtForth).setText(token.fourthText)

            // Each row's tap handler gets this cell and that row's own token.
            cellView.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener(TransactionClickListener(this, token)))
            // Appended at the end, so row order follows list order, which the index matching in
            // updateView relies on.
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerAssets).addView(cellView)
        } catch (e: Exception) {
            Logger.logException(e)
        }

    }
}
