/*
 * Shows a withdrawals block with up to three WithdrawItem rows from a WithdrawData2.
 * onBindViewHolder stores the holder, swaps in a WithdrawData2 payload, then calls bindContent.
 * bindContent hides the block when the list is empty; otherwise it fills the fixed cells through
 * bindCell and hides the ones left over. Every update counts as changed and its payload is the new
 * data, so any update rebinds with the new list.
 */
package app.home.adapter

import com.jaychang.srv.kae.SimpleViewHolder
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.res.ViewIds
import app.candidate.model.WithdrawData2
import app.candidate.model.WithdrawItem
import app.storage.Logger
import app.storage.TouchListener
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

class WithdrawDataListCell(withdrawData: WithdrawData2, val callback: WithdrawItemClickListener): com.jaychang.srv.kae.SimpleCell<WithdrawData2>(withdrawData),
    com.jaychang.srv.Updatable<WithdrawData2> {

    private var holder: com.jaychang.srv.kae.SimpleViewHolder? = null


    /**
     * Always false, so each update goes through getChangePayload and a rebind.
     */
    override fun areContentsTheSame(newItem: WithdrawData2): Boolean {
        return false
    }

    override fun getChangePayload(newItem: WithdrawData2): Any {
        return newItem
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_withdrawals_list
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payload: Any?) {
        this.holder = holder
        // The payload is the data returned by getChangePayload, and setting it first makes
        // bindContent read the new list.
        if (payload != null && payload is WithdrawData2) {
            setItem(payload)
        }

        bindContent(context)

    }

    private fun bindContent(context: Context) {
        Logger.debug("WithdrawDataListCell > setContent: " + getItem().items.size)
        // An empty list hides both the rows and the header and leaves the btnSeeMore listener
        // unset.
        if (getItem().items.size == 0) {
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerTransaction).visibility = View.GONE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerLabel).visibility = View.GONE
            return
        }
        // Shown again explicitly because a reused row may have been hidden by an earlier empty
        // bind.
        holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerTransaction).visibility = View.VISIBLE
        holder!!.containerView.findViewById<LinearLayout>(ViewIds.headerLabel).visibility = View.VISIBLE

        holder!!.containerView.findViewById<FontText>(ViewIds.btnSeeMore)
            .setOnTouchListener(TouchListener(OpenDialogClickAction(context)))

        var index = 0
        for (item in getItem().items) {
            bindCell(index, item, context)
            index ++
        }
        // Hides cells past the last item. One item leaves index at 1, so cell2 and cell3 are
        // hidden; with three or more items the loop does not run.
        while (index < 3) {
            val unusedId = when(index) {
                0 -> ViewIds.cell1
                1 -> ViewIds.cell2
                else -> ViewIds.cell3
            }
            holder!!.containerView.findViewById<LinearLayout>(unusedId).visibility = View.GONE
            index ++
        }
    }

    private fun bindCell(position: Int, item: WithdrawItem, context: Context) {
        try {
            // The layout only has cells for the first three items
            val cell: LinearLayout? = when(position) {
                0 -> holder!!.containerView.findViewById<LinearLayout>(ViewIds.cell1)
                1 -> holder!!.containerView.findViewById<LinearLayout>(ViewIds.cell2)
                2 -> holder!!.containerView.findViewById<LinearLayout>(ViewIds.cell3)
                else -> null
            }

            // Items beyond the third are dropped here, not in bindContent.
            if (cell == null) return

            cell.findViewById<FontText>(ViewIds.txtAmount).text = item.capacityText
            cell.findViewById<FontText>(ViewIds.txtStatus).text = item.statusText
            // colorRes is a color resource id, resolved through the given context.
            cell.findViewById<FontText>(ViewIds.txtStatus).setTextColor(ContextCompat.getColor(context, item.colorRes))
            cell.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener(SavedItemClickAction(this, item)))
            // Made visible last, which undoes a GONE left by an earlier bind with fewer items.
            cell.visibility = View.VISIBLE
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    interface WithdrawItemClickListener {
        fun onTransactionClick(item: WithdrawItem)
    }
}
