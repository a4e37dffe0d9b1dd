package app.home.adapter

import android.content.Context
import app.model.RewardItemModel
import com.jaychang.srv.c.a_2
import com.jaychang.srv.c.b_2
import com.jaychang.srv.t
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

/**
 * Reward row without callbacks. It shares item_reward_detail_2 with RewardDetailItem but binds
 * through TokenBindRunnable.
 */
class RewardDetailBasicItem(item: RewardItemModel) :
        a_2<RewardItemModel>(
                item
        ), t<RewardItemModel> {

    override fun b(newItem: RewardItemModel): Any {
        return newItem
    }

    /**
     * Rows with the same id are treated as one.
     */
    override fun a(newItem: RewardItemModel): Boolean {
        return newItem.id== a().id
    }

    companion object {
        /**
         * Null until the first bind stores a holder.
         */
        fun getHolder(cell: RewardDetailBasicItem): b_2? {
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
        (context as BaseActivity).runOnUiThread(TokenBindRunnable(this))
    }

    override fun c(): Int {

        return R.layout.item_reward_detail_2
    }
}
