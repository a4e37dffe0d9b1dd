/*
 * Shows the home list's header cell, whose rate-app and backup panels are shown or hidden by a
 * view model with two flags. onBindViewHolder clears the listener guard when a new holder arrives.
 * It then either applies a passed model, or, with none, attaches the dismiss, rate and backup
 * touch listeners once and applies the stored model. Each listener is built with this cell.
 */
package app.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.res.ViewIds
import app.storage.TouchListener
import app.storage.Logger
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.jaychang.srv.Updatable
import com.alrobex.wallet.R

class HomeHeaderCell(item: HomeHeaderCellViewModel,
                     val callback: HomeHeaderListener) : SimpleCell<HomeHeaderCell.HomeHeaderCellViewModel>(item) , Updatable<HomeHeaderCell.HomeHeaderCellViewModel> {
    override fun getLayoutRes(): Int {
        return R.layout.item_token_detail_header
    }

    /**
     * Set on each bind; setupListeners and bindState dereference it with !!.
     */
    private var holder: SimpleViewHolder? = null
    /**
     * Guards setupListeners so that touch listeners are attached once per bound view holder.
     */
    private var initialized = false

    interface HomeHeaderListener {
        fun onDismiss()
        fun onRateApp()
        fun onBackup()
    }

    open class HomeHeaderCellViewModel(var showRating: Boolean,
                                       var walletBackup: Boolean) {
        override fun toString(): String {
            return "HomeHeaderCellViewModel(showRating=$showRating, walletBackup=$walletBackup)"
        }
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int, context: Context, item: Any?) {
        // A different holder may lack this cell's listeners, so the guard is cleared: binding
        // holder A then holder B runs setupListeners again for B.
        if (this.holder !== holder) initialized = false
        this.holder = holder
        // This branch only changes visibility, so if a holder is first bound with a model, its
        // buttons get no listeners until a bind without one.
        if (item is HomeHeaderCellViewModel) {
            bindState(item, context)
        } else {
            bindDefault(context)
            bindState(getItem(), context)
        }
    }

    private fun setupListeners() {
        if (initialized) {
            return
        }
        // Set before attaching, so if attaching throws, it is not retried for this holder.
        initialized = true
        holder!!.containerView.findViewById<ImageView>(ViewIds.btnDismiss).setOnTouchListener(TouchListener(RefreshClickListener(this)))

        holder!!.containerView.findViewById<RelativeLayout>(ViewIds.containerRateApp).setOnTouchListener(TouchListener(RateClickListener(this)))

        holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerBackup).setOnTouchListener(TouchListener(BackupClickListener(this)))
    }

    private fun bindState(item: HomeHeaderCellViewModel, context: Context) {
        try {
            // GONE, not INVISIBLE, so a hidden panel takes no space in the header.
            holder!!.containerView.findViewById<RelativeLayout>(ViewIds.containerRateApp).visibility = if (item.showRating) View.VISIBLE else View.GONE
            holder!!.containerView.findViewById<LinearLayout>(ViewIds.containerBackup).visibility = if (item.walletBackup) View.VISIBLE else View.GONE
            // Skipped if a lookup throws, leaving the old model stored.
            setItem(item)
        } catch (e: Exception) {
            Logger.logException(e)
        }

    }

    private fun bindDefault(context: Context) {
        try {
            setupListeners()
        } catch (e: Exception) {
            Logger.logException(e)
        }

    }

    override fun areContentsTheSame(newItem: HomeHeaderCellViewModel): Boolean {
        return false
    }

    override fun getChangePayload(newItem: HomeHeaderCellViewModel): Any {
        return newItem
    }
}
