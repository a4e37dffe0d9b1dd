/*
 * A list cell that shows one RawTransactionResponse as a transaction row, with a direction icon,
 * an optional status icon, a title and subtitle, and a signed, coloured amount. onBindViewHolder
 * must store the holder before it calls bindViews, because bindViews and its helpers read it with
 * !!. Two items with the same id count as the same content, and the new item is passed on as the
 * change payload. Errors from parsing or binding are logged and do not propagate.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.res.ViewIds
import app.chain.util.EtherConverter
import app.storage.TouchListener
import app.storage.Logger
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import java.math.BigDecimal

class TransactionCell(item: RawTransactionResponse, val callback: TransactionListener): SimpleCell<RawTransactionResponse>(item), Updatable<RawTransactionResponse> {

    interface TransactionListener {
        fun onTransactionClick(index: RawTransactionResponse)
    }

    override fun getLayoutRes(): Int = R.layout.cell_transaction_2

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payload: Any?) {
        this.holder = holder
        // The touch listener is attached before binding, so it is still in place if bindViews
        // fails partway.
        holder.containerView.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener(TransactionClickListener3(this)))

        bindViews(context)
    }
    override fun areContentsTheSame(newItem: RawTransactionResponse): Boolean {
        return getItem().id == newItem.id
    }

    override fun getChangePayload(newItem: RawTransactionResponse): Any {
        return newItem
    }

    /**
     * Assigned in onBindViewHolder; every use in bindViews assumes it is already set.
     */
    private var holder: SimpleViewHolder? = null

    @SuppressLint("SetTextI18n")
    private fun bindViews(context: Context) {

        try {
            // "IN" maps to the receive icon and "OUT" to the send icon; any other type, null
            // included, gets the send-to-yourself icon.
            holder!!.containerView.findViewById<ImageView>(ViewIds.img1).setImageResource(when (getItem().type) {
                "IN" -> R.drawable.ic_icon_receive
                "OUT" -> R.drawable.ic_icon_send
                else -> R.drawable.ic_icon_send_yourself
            })

            // A result of 0 means there is no status icon, and the second image is then hidden.
            if (getStatusIcon() != 0) {
                holder!!.containerView.findViewById<ImageView>(ViewIds.img2).setImageResource(getStatusIcon())
                holder!!.containerView.findViewById<ImageView>(ViewIds.img2).visibility = View.VISIBLE
            } else {
                holder!!.containerView.findViewById<ImageView>(ViewIds.img2).visibility = View.GONE
            }

            holder!!.containerView.findViewById<FontText>(ViewIds.txtFirst).text = getItem().title
            holder!!.containerView.findViewById<FontText>(ViewIds.txtSecond).text = getItem().subtitle


            holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).apply {
                // Sets a first colour from the type; the "when" below sets the same colours for IN
                // and OUT, and the grey override can replace either.
                setTextColor(context.resources.getColor(when (getItem().type) {
                    "IN" -> R.color.green
                    "OUT" -> R.color.red
                    else -> R.color.c_white
                }))
            }

            // A null or unparseable amount becomes zero, e.g. "abc" gives ZERO, which later hides
            // the amount.
            var amount =  try {
                 BigDecimal(getItem().amount)
            } catch (ex: Exception) {
                BigDecimal.ZERO
            }
            // Only IN and OUT set the amount text and its sign; for any other type the view keeps
            // the text it already had.
            when (getItem().type) {
                "OUT" -> {
                    holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).text ="-" +  EtherConverter.formatDecimal(amount,4) + " " + getItem().symbol
                    holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.red))
                }
                "IN" -> {
                    holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).text ="+" + EtherConverter.formatDecimal(amount,4) + " " + getItem().symbol
                    holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.green))
                }
            }

            // Runs after the type colours, so a failed transaction or a zero amount always ends up
            // grey.
            if (getItem().status == "ERROR" || amount.signum() == 0) {
                holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.white_30))
            }

            // A zero amount is hidden and a non-zero one shown, so a recycled view does not keep
            // an earlier visibility.
            if (amount.signum() == 0) {
                holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).visibility = View.GONE
            } else {
                holder!!.containerView.findViewById<FontText>(ViewIds.txtAmount).visibility = View.VISIBLE
            }

        } catch (ex: Exception) {
            Logger.logException(ex)
        }

    }
    /**
     * ERROR is checked first, so a failed contract call shows the failure icon; 0 is the "no icon"
     * value that bindViews checks for.
     */
    private fun getStatusIcon(): Int {
        return try {
            when {
                getItem().status == "ERROR" -> R.drawable.ic_tx_failed
                getItem().contract ->  R.drawable.ic_backup_blue
                else -> 0
            }
        } catch (ex: Exception) {
            Logger.logException(ex)
            0
        }
    }
}
