/*
 * A list cell that carries a RewardItemModel plus an optional click callback and an optional
 * period, both exposed as public properties. On each bind it stores the holder and posts a
 * RewardRowUpdater, built from this cell, onto the hosting activity's UI thread. It uses the same
 * layout as RewardDetailBasicItem. Diffing compares only longId and passes the new model as the
 * payload.
 */
package app.home.adapter

import android.content.Context
import app.candidate.model.RewardItemModel
import app.storage.AppConstants
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

class RewardDetailItem(item: RewardItemModel,
                       val callback: OnRewardClickListener?,
                       val period: AppConstants.Period?
) :
        SimpleCell<RewardItemModel>(
                item
        ), Updatable<RewardItemModel> {

    override fun getChangePayload(newItem: RewardItemModel): Any {
        return newItem
    }

    override fun areContentsTheSame(newItem: RewardItemModel): Boolean {
        // A model whose longId matches counts as unchanged even if its other fields differ.
        return newItem.longId == getItem().longId
    }

    companion object {
        @JvmStatic
        fun getHolder(cell: RewardDetailItem): SimpleViewHolder? {
            return cell.holder
        }
    }

    private var holder: SimpleViewHolder? = null

    override fun onBindViewHolder(holder: SimpleViewHolder, i: Int, context: Context, o: Any?) {
        // The holder is stored before the updater is posted, so getHolder(this) returns it.
        this.holder = holder
        updateOnUiThread(context)
    }

    /**
     * The context must be a BaseActivity, or the cast throws.
     */
    private fun updateOnUiThread(context: Context) {
        (context as BaseActivity).runOnUiThread(RewardRowUpdater(this))
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_reward_detail_2
    }

    /**
     * Receives a click on one reward item; the callback property may hold an implementation or be
     * null.
     */
    interface OnRewardClickListener {
        fun onRewardClick(item: RewardItemModel)
    }
}
