/*
 * A list cell for one CandidateRowModel whose view binding is handed to TransactionViewBinder, run
 * on the UI thread of the hosting activity. Items with the same sortKey count as unchanged.
 */
package app.home.adapter

import android.content.Context
import app.candidate.model.CandidateRowModel
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class VoteCell(item: CandidateRowModel): SimpleCell<CandidateRowModel>(item), Updatable<CandidateRowModel> {
    var holder: SimpleViewHolder? = null
        private set

    override fun getLayoutRes(): Int{
        return R.layout.item_your_vote
    }

    override fun areContentsTheSame(newItem: CandidateRowModel): Boolean {
        return newItem.sortKey == getItem().sortKey
    }
    override fun getChangePayload(newItem: CandidateRowModel): Any {
        return newItem
    }

    /**
     * The holder is stored before the binder is queued, so it is available when that work runs.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, payload: Any?) {

        this.holder = holder
        updateOnUiThread(context)
    }

    /**
     * The context is cast to BaseActivity, so binding with any other kind of context throws
     * ClassCastException.
     */
    private fun updateOnUiThread(context: Context) {
        (context as BaseActivity).runOnUiThread(TransactionViewBinder(this,context))
    }
}
