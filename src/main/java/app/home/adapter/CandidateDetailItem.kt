package app.home.adapter

import android.content.Context
import app.model.CandidateCardModel
import com.jaychang.srv.c.a_2
import com.jaychang.srv.c.b_2
import com.jaychang.srv.t
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

/**
 * Candidate detail row. Binding is deferred to TransactionBindRunnable on the UI thread.
 */
class CandidateDetailItem(item: CandidateCardModel) :
        a_2<CandidateCardModel>(
                item
        ), t<CandidateCardModel> {

    override fun b(newItem: CandidateCardModel): Any {
        return newItem
    }

    /**
     * Items with the same id count as the same row.
     */
    override fun a(newItem: CandidateCardModel): Boolean {
        return newItem.id == a().id
    }

    companion object {
        /**
         * Null until the item has been bound once.
         */
        fun getHolder(cell: CandidateDetailItem): b_2? {
            return cell.holder
        }
    }

    private var holder: b_2? = null

    override fun a(holder: b_2, i: Int, context: Context, o: Any?) {
        this.holder = holder
        updateOnUiThread(context)
    }

    /**
     * context must be a BaseActivity. runOnUiThread runs the runnable at once when already on the
     * UI thread.
     */
    private fun updateOnUiThread(context: Context) {
        (context as BaseActivity).runOnUiThread(TransactionBindRunnable(this, context))
    }


    override fun c(): Int {
        return R.layout.item_candidate_detail2
    }


}
