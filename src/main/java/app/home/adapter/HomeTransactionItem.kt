/*
 * A home-screen cell that sums up a list of RawTransactionResponse entries in three fixed row
 * views. Each bind stores the holder, swaps in a list payload if one arrives, then hides the whole
 * section for an empty list. Otherwise it wires the "see more" button and fills one row per entry.
 * A row gets a direction icon, an optional status icon, title and subtitle, a signed and coloured
 * amount, and a touch listener built from TransactionDetailClickListener.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.res.ViewIds
import app.chain.util.EtherConverter
import app.storage.Logger
import app.storage.TouchListener
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import java.math.BigDecimal

class HomeTransactionItem(
        item: List<RawTransactionResponse>,
        val callback: OnTransactionClickListener
) :
        SimpleCell<List<RawTransactionResponse>>(item), Updatable<List<RawTransactionResponse>> {
    private var holder: SimpleViewHolder? = null

    /**
     * Receives a click on a single transaction entry; the callback property holds the
     * implementation.
     */
    interface OnTransactionClickListener {
       fun onTransactionClick(item: RawTransactionResponse)
    }

    override fun areContentsTheSame(newItem: List<RawTransactionResponse>): Boolean {
        // Returning false reports every new list as changed, whatever its contents.
        return false
    }

    override fun getChangePayload(newItem: List<RawTransactionResponse>): Any {
        return newItem
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, i: Int, context: Context, o: Any?) {
        this.holder = holder
        // A list payload replaces the cell's item before visibility is worked out. The unchecked
        // cast assumes the payload's elements are RawTransactionResponse.
        if (o != null && o is List<*>) {
            setItem(o as List<RawTransactionResponse>)
        }
        updateVisibility(context)
    }

    private fun updateVisibility(context: Context) {
        // For an empty list both the header and the container are hidden, and the early return
        // skips wiring the button and binding rows.
        if (getItem().isEmpty()) {
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerView).visibility = View.GONE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerTransaction).visibility = View.GONE
            return
        } else {
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerView).visibility = View.VISIBLE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerTransaction).visibility = View.VISIBLE
        }
        // A new touch listener is set on every bind and replaces the previous one.
        holder!!.containerView.findViewById<FontText>(ViewIds.btnSeeMore).setOnTouchListener(TouchListener(OpenScreenClickListener(context)))
        if (getItem().isEmpty()) {
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerTransaction).visibility = View.GONE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerView).visibility = View.GONE
        } else {
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerTransaction).visibility = View.VISIBLE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerView).visibility = View.VISIBLE
            // All three rows are hidden first, so rows past the list's end stay hidden; a
            // two-entry list shows only cell1 and cell2.
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.cell1).visibility = View.GONE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.cell2).visibility = View.GONE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.cell3).visibility = View.GONE
            // bindCell makes each bound row visible. Indexes above 2 find no row, so only the
            // first three entries are shown.
            for ((index, item) in getItem().withIndex()) {
                bindCell(index, item, context)
            }
        }
    }

    /**
     * An "ERROR" status wins over the contract flag. A result of 0 means no status icon, and the
     * same 0 is returned after logging any exception.
     */
    private fun getStatusIcon(item: RawTransactionResponse): Int {
        try {
            return when {
                item.status == "ERROR" -> {
                    R.drawable.ic_tx_failed
                }
                item.contract -> {
                    R.drawable.ic_backup_blue
                }
                else -> {
                    return 0
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        return 0
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCell(i: Int, item: RawTransactionResponse, context: Context) {
        try {
            // The position picks the row: 0, 1 and 2 map to cell1, cell2 and cell3, and any other
            // index returns without binding.
            val cell: LinearLayout? = when (i) {
                0 -> {
                    holder!!.containerView.findViewById(ViewIds.cell1)
                }
                1 -> {
                    holder!!.containerView.findViewById(ViewIds.cell2)
                }
                2 -> {
                    holder!!.containerView.findViewById(ViewIds.cell3)
                }
                else -> {
                    null
                }
            }

            if (cell == null) {
                return
            }
            // Direction icon: "IN" is receive, "OUT" is send, and any other type gets the
            // send-yourself icon.
            cell.findViewById<ImageView>(ViewIds.img1).setImageResource(
                    when (item.type) {
                        "IN" -> {
                            R.drawable.ic_icon_receive
                        }
                        "OUT" -> {
                            R.drawable.ic_icon_send
                        }
                        else -> {
                            R.drawable.ic_icon_send_yourself
                        }
                    }
            )

            // The status icon is shown only for a non-zero resource; otherwise img2 is hidden.
            if (getStatusIcon(item) != 0) {
                cell.findViewById<ImageView>(ViewIds.img2).setImageResource(getStatusIcon(item))
                cell.findViewById<ImageView>(ViewIds.img2).visibility = View.VISIBLE
            } else {
                cell.findViewById<ImageView>(ViewIds.img2).visibility = View.GONE
            }
            cell.findViewById<FontText>(ViewIds.txtFirst).text = item.title
            cell.findViewById<FontText>(ViewIds.txtSecond).text = item.subtitle
            // This sets a first colour by type, with white for any type other than IN or OUT. The
            // steps below may override it.
            cell.findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(
                    when (item.type) {
                        "IN" -> {
                            R.color.green
                        }
                        "OUT" -> {
                            R.color.red
                        }
                        else -> {
                            R.color.c_white
                        }
                    }
            ))

            // An amount that does not parse becomes zero, so the amount text is then hidden below.
            val amount = try {
                BigDecimal(item.amount)
            } catch (e: Exception) {
                BigDecimal.ZERO
            }

            // Only IN and OUT get a sign prefix and the amount formatted to 4 decimals with the
            // symbol. Other types leave the amount text unset here.
            when (item.type) {
                "IN" -> {
                    cell.findViewById<FontText>(ViewIds.txtAmount).text = "+${EtherConverter.formatDecimal(amount, 4)} ${item.symbol}"
                    cell.findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.green))
                }
                "OUT" -> {
                    cell.findViewById<FontText>(ViewIds.txtAmount).text = "-${EtherConverter.formatDecimal(amount, 4)} ${item.symbol}"
                    cell.findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.red))
                }
            }

            // This runs after the type colours, so failed or zero-amount entries always end up in
            // the dim white_30 colour.
            if ((item.status == "ERROR") || (amount.signum() == 0)) {
                cell.findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.white_30))
            }

            if (amount.signum() == 0) {
                cell.findViewById<FontText>(ViewIds.txtAmount).visibility = View.GONE
            } else {
                cell.findViewById<FontText>(ViewIds.txtAmount).visibility = View.VISIBLE
            }

            // The row is made visible last. If anything above throws, it stays hidden from the
            // reset in updateVisibility.
            cell.setOnTouchListener(TouchListener(TransactionDetailClickListener(this, item)))
            cell.visibility = View.VISIBLE
        } catch (e: Exception) {
            // Any exception while binding one row is logged, and the remaining rows are still
            // bound.
            Logger.log(e)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_home_transaction
    }
}
