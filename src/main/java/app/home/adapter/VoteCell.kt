package app.home.adapter

import android.content.Context
import app.data.model.CandidateRowModel
import com.jaychang.srv.c.a_2
import com.jaychang.srv.c.b_2
import com.jaychang.srv.t
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class VoteCell(item: CandidateRowModel): a_2<CandidateRowModel>(item), t<CandidateRowModel> {
    var holder: b_2? = null
        private set

    override fun c(): Int{
        return R.layout.item_your_vote
    }

    override fun a(newItem: CandidateRowModel): Boolean {
        return newItem.id == a().id
    }
    override fun b(newItem: CandidateRowModel): Any {
        return newItem
    }

    /**
     * The holder is stored first so the posted binder can reach it.
     */
    override fun a(holder: b_2, position: Int, context: Context, payload: Any?) {

        this.holder = holder
        updateOnUiThread(context)
    }

    /**
     * The cast throws unless context is a BaseActivity; runOnUiThread runs at once on the UI
     * thread and posts otherwise.
     */
    private fun updateOnUiThread(context: Context) {
        (context as BaseActivity).runOnUiThread(TransactionViewBinder(this,context))
    }
}
