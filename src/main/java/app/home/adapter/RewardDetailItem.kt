package app.home.adapter

import android.content.Context
import app.model.RewardItemModel
import app.storage.AppConstants
import com.jaychang.srv.c.a_2
import com.jaychang.srv.c.b_2
import com.jaychang.srv.t
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

/**
 * Reward row with its own click interface. Binding is done by RewardRowUpdater on the UI thread.
 */
class RewardDetailItem(item: RewardItemModel,
                       val callback: OnRewardClickListener?,
                       val clickListener: AppConstants.Period?
) :
        a_2<RewardItemModel>(
                item
        ), t<RewardItemModel> {

    override fun b(newItem: RewardItemModel): Any {
        return newItem
    }

    /**
     * Rows match by id alone, so an updated reward with the same id is treated as the same row.
     */
    override fun a(newItem: RewardItemModel): Boolean {
        return newItem.id == a().id
    }

    companion object {
        /**
         * Null until bound. After that it returns the last holder set by a.
         */
        fun getHolder(cell: RewardDetailItem): b_2? {
            return cell.holder
        }
    }

    private var holder: b_2? = null

    override fun a(holder: b_2, i: Int, context: Context, o: Any?) {
        this.holder = holder
        updateOnUiThread(context)
    }

    /**
     * context must be a BaseActivity, or the cast throws.
     */
    private fun updateOnUiThread(context: Context) {
        (context as BaseActivity).runOnUiThread(RewardRowUpdater(this))
    }

    override fun c(): Int {
        return R.layout.item_reward_detail_2
    }

    interface OnRewardClickListener {
        fun onRewardClick(item: RewardItemModel)
    }
}
