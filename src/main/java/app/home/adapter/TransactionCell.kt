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
import com.jaychang.srv.c.a_2
import com.jaychang.srv.c.b_2
import com.jaychang.srv.t
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import java.math.BigDecimal

class TransactionCell(item: RawTransactionResponse, val callback: TransactionListener): a_2<RawTransactionResponse>(item), t<RawTransactionResponse> {

    interface TransactionListener {
        fun onTransactionClick(index: RawTransactionResponse)
    }

    override fun c(): Int = R.layout.cell_transaction_2

    override fun a(holder: b_2, position: Int, context: Context, payload: Any?) {
        // Stored before bindViews, which dereferences holder with !! and would throw while it is
        // still null.
        this.holder = holder
        holder.a().findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener(TransactionClickListener3(this)))

        bindViews(context)
    }
    override fun a(newItem: RawTransactionResponse): Boolean {
        return a().id == newItem.id
    }

    override fun b(newItem: RawTransactionResponse): Any {
        return newItem
    }

    private var holder: b_2? = null

    @SuppressLint("SetTextI18n")
    private fun bindViews(context: Context) {

        try {
            // Any type other than "IN" or "OUT" gets the send-to-self icon.
            holder!!.a().findViewById<ImageView>(ViewIds.img1).setImageResource(when (a().type) {
                "IN" -> R.drawable.ic_icon_receive
                "OUT" -> R.drawable.ic_icon_send
                else -> R.drawable.ic_icon_send_yourself
            })

            if (getStatusIcon() != 0) {
                holder!!.a().findViewById<ImageView>(ViewIds.img2).setImageResource(getStatusIcon())
                holder!!.a().findViewById<ImageView>(ViewIds.img2).visibility = View.VISIBLE
            } else if (a().contract) {
                holder!!.a().findViewById<ImageView>(ViewIds.img2).visibility = View.GONE
            }

            holder!!.a().findViewById<FontText>(ViewIds.txtFirst).text = a().title
            holder!!.a().findViewById<FontText>(ViewIds.txtSecond).text = a().subtitle


            holder!!.a().findViewById<FontText>(ViewIds.txtAmount).apply {
                setTextColor(when (a().type) {
                    "IN" -> R.drawable.ic_icon_receive
                    "OUT" -> R.drawable.ic_icon_send
                    else -> R.drawable.ic_icon_send_yourself
                })
            }

            // An amount BigDecimal cannot parse is treated as zero, which then greys and hides it
            // below.
            var amount =  try {
                 BigDecimal(a().amount)
            } catch (ex: Exception) {
                BigDecimal.ZERO
            }
            // Sign and colour are set only for "OUT" and "IN"; other types leave the amount text
            // unchanged.
            when (a().type) {
                "OUT" -> {
                    holder!!.a().findViewById<FontText>(ViewIds.txtAmount).text ="-" +  EtherConverter.formatDecimal(amount,4) + " " + a().symbol
                    holder!!.a().findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.red))
                }
                "IN" -> {
                    holder!!.a().findViewById<FontText>(ViewIds.txtAmount).text ="+" + EtherConverter.formatDecimal(amount,4) + " " + a().symbol
                    holder!!.a().findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.green))
                }
            }

            // Runs after the red or green colour, so failed or zero-amount rows always end up
            // greyed.
            if (a().status == "ERROR" || amount == BigDecimal.ZERO) {
                holder!!.a().findViewById<FontText>(ViewIds.txtAmount).setTextColor(context.resources.getColor(R.color.white_30))
            }

            if (amount == BigDecimal.ZERO) {
                holder!!.a().findViewById<FontText>(ViewIds.txtAmount).visibility = View.GONE
            }

        } catch (ex: Exception) {
            Logger.logException(ex)
        }

    }
    /**
     * 0 means no status icon; "ERROR" takes precedence over a contract transaction, and any
     * exception is logged and also yields 0.
     */
    private fun getStatusIcon(): Int {
        return try {
            when {
                a().status == "ERROR" -> R.drawable.ic_tx_failed
                a().contract ->  R.drawable.ic_backup_blue
                else -> 0
            }
        } catch (ex: Exception) {
            Logger.logException(ex)
            0
        }
    }
}
