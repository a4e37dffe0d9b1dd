/*
 * A list cell that wraps a RewardItemModel. On each bind it stores the view holder and posts a
 * TokenBindRunnable, built from this cell alone, onto the hosting activity's UI thread. The static
 * getHolder returns that stored holder, which is null until the first bind. The new model is used
 * as the change payload.
 */
package app.home.adapter

import android.content.Context
import app.candidate.model.RewardItemModel
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class RewardDetailBasicItem(item: RewardItemModel) :
        SimpleCell<RewardItemModel>(
                item
        ), Updatable<RewardItemModel> {

    override fun getChangePayload(newItem: RewardItemModel): Any {
        return newItem
    }

    override fun areContentsTheSame(newItem: RewardItemModel): Boolean {
        // Two models count as the same content when their longId matches; no other field is
        // compared.
        return newItem.longId == getItem().longId
    }

    companion object {
        @JvmStatic
        fun getHolder(cell: RewardDetailBasicItem): SimpleViewHolder? {
            return cell.holder
        }
    }

    private var holder: SimpleViewHolder? = null

    override fun onBindViewHolder(holder: SimpleViewHolder, i: Int, context: Context, o: Any?) {
        this.holder = holder
        updateOnUiThread(context)
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    private fun updateOnUiThread(context: Context) {
        (context as BaseActivity).runOnUiThread(TokenBindRunnable(this))
    }

    override fun getLayoutRes(): Int {

        return R.layout.item_reward_detail_2
    }
}
