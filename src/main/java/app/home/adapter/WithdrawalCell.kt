/*
 * A list cell that shows one withdrawal's amount text, its status text and the status colour, and
 * makes its row respond to touch. Each bind sets cellHolder first, then redraws everything from
 * getItem(). areContentsTheSame always returns false, so every new item counts as changed.
 * getChangePayload hands the item back, but onBindViewHolder ignores that payload and always draws
 * from the stored item.
 */
package app.home.adapter

import android.content.Context
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.res.ViewIds
import app.candidate.model.WithdrawItem
import app.storage.TouchListener
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

class WithdrawalCell(item: WithdrawItem, val callback: WithdrawalClickListener) : SimpleCell<WithdrawItem>(item), Updatable<WithdrawItem>  {

    interface WithdrawalClickListener {
        fun onWithdrawalClick(withdrawal: WithdrawItem)
    }

    private lateinit var cellHolder: SimpleViewHolder

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, newItem: Any?) {
        cellHolder = holder
        bindWithdrawalView(context)
    }

    private fun bindWithdrawalView( context: Context) {

        cellHolder.containerView.findViewById<FontText>(ViewIds.txtAmount).text = (getItem() as WithdrawItem).capacityText

        cellHolder.containerView.findViewById<FontText>(ViewIds.txtStatus).text = (getItem() as WithdrawItem).statusText
        // colorRes is treated as a colour resource id and resolved against the bind's context.
        cellHolder.containerView.findViewById<FontText>(ViewIds.txtStatus).setTextColor(ContextCompat.getColor(context, (getItem() as WithdrawItem).colorRes))
        // The touch listener wraps a WalletItemClickListener that is given this cell.
        cellHolder.containerView.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener( WalletItemClickListener(this)))
    }

    override fun areContentsTheSame(newItem: WithdrawItem ): Boolean {
        return  false
    }

    override fun getChangePayload(newItem: WithdrawItem ): Any {
        return newItem
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_withdrawal
    }

}
