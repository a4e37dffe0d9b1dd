/*
 * A list cell that wraps a CandidateCardModel. On each bind it keeps the view holder and posts a
 * TransactionBindRunnable, built from this cell and the context, onto the hosting activity's UI
 * thread. The static getHolder returns the holder that was stored. For diffing, the new model is
 * used as the change payload.
 */
package app.home.adapter

import android.content.Context
import app.candidate.model.CandidateCardModel
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class CandidateDetailItem(item: CandidateCardModel) :
        SimpleCell<CandidateCardModel>(
                item
        ), Updatable<CandidateCardModel> {

    override fun getChangePayload(newItem: CandidateCardModel): Any {
        return newItem
    }

    override fun areContentsTheSame(newItem: CandidateCardModel): Boolean {
        // Only index is compared, so two models with the same index count as the same content even
        // when their other fields differ.
        return newItem.index == getItem().index
    }

    companion object {
        @JvmStatic
        fun getHolder(cell: CandidateDetailItem): SimpleViewHolder? {
            return cell.holder
        }
    }

    private var holder: SimpleViewHolder? = null

    override fun onBindViewHolder(holder: SimpleViewHolder, i: Int, context: Context, o: Any?) {
        // The holder is stored before the runnable is posted so that getHolder(this) returns it;
        // before the first bind it is null.
        this.holder = holder
        updateOnUiThread(context)
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    private fun updateOnUiThread(context: Context) {
        (context as BaseActivity).runOnUiThread(TransactionBindRunnable(this, context))
    }


    override fun getLayoutRes(): Int {
        return R.layout.item_candidate_detail2
    }


}
