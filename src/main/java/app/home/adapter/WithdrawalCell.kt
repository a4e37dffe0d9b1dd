package app.home.adapter

import android.content.Context
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.res.ViewIds
import app.data.model.WithdrawItem
import app.storage.TouchListener
import com.jaychang.srv.c.a_2
import com.jaychang.srv.c.b_2
import com.jaychang.srv.t
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

class WithdrawalCell(item: WithdrawItem, val callback: WithdrawalClickListener) : a_2<WithdrawItem>(item), t<WithdrawItem>  {

    interface WithdrawalClickListener {
        fun onWithdrawalClick(withdrawal: WithdrawItem)
    }

    private lateinit var cellHolder: b_2

    /**
     * Any payload is ignored; every bind rebuilds the whole view.
     */
    override fun a(holder: b_2, position: Int, context: Context, newItem: Any?) {
        cellHolder = holder
        bindWithdrawalView(context)
    }

    private fun bindWithdrawalView( context: Context) {

        cellHolder.a()!!.findViewById<FontText>(ViewIds.txtAmount).text = (a() as WithdrawItem).amount

        cellHolder.a()!!.findViewById<FontText>(ViewIds.txtStatus).text = (a() as WithdrawItem).status
        // color is a colour resource id, resolved against the given context.
        cellHolder.a()!!.findViewById<FontText>(ViewIds.txtStatus).setTextColor(ContextCompat.getColor(context, (a() as WithdrawItem).color))
        // The listener is replaced on each bind, so it always refers to this cell.
        cellHolder.a()!!.findViewById<LinearLayout>(ViewIds.container).setOnTouchListener(TouchListener( WalletItemClickListener(this)))
    }

    override fun a(newItem: WithdrawItem ): Boolean {
        return  false
    }

    override fun b(newItem: WithdrawItem ): Any {
        return newItem
    }

    override fun c(): Int {
        return R.layout.item_withdrawal
    }

}
