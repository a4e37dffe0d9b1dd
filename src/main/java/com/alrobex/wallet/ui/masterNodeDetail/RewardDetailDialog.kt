/*
 * Bottom sheet that shows one RewardTotal: a date, or the epoch number when no timestamp is set,
 * the total amount, and one row per candidate reward. The data is set only through newInstance
 * before the sheet is shown. setupDialog inflates the layout, hooks the sheet callback, dims the
 * window and then fills the views. show and dismiss keep isShown in step with visibility.
 */
package com.alrobex.wallet.ui.masterNodeDetail

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.chain.util.EtherConverter
import app.res.ViewIds
import app.storage.DateUtils
import app.storage.DeviceUtils
import app.storage.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.reward.rewardTotal.RewardTotal

class RewardDetailDialog : BottomSheetDialogFragment() {

    /**
     * When null, populateViews returns at once and the sheet stays unfilled.
     */
    private var rewardTotal: RewardTotal? = null
    private var isShown = false
    /**
     * Cleared, when non-null, each time the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun dismiss() {
        isShown = false
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before the dialog is built, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_reward_detail, null)
        dialog.setContentView(contentView)
        // The cast assumes the parent uses CoordinatorLayout params. The behavior is type-checked
        // before the callback is attached, so other behaviors are simply skipped.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
        val windowParams: WindowManager.LayoutParams? = dialog.window?.attributes
        // A dim of 0.8 darkens most of the screen behind the sheet; a missing window is skipped by
        // the safe calls.
        windowParams?.dimAmount = 0.8f
        dialog.window?.attributes = windowParams
        populateViews(contentView)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        isShown = true
        super.show(manager, tag)
    }

    private fun populateViews(contentView: View?) {
        try {
            if (rewardTotal == null || contentView == null) {
                return
            }
            // A rewardedAt of 0 shows the epoch number through the epoch_number format; any other
            // value is formatted with the MMM dd, yyyy pattern. A null rewardedAt throws and ends
            // up in the catch below.
            contentView.findViewById<FontText>(ViewIds.txtDate).text = if (rewardTotal!!.rewardedAt!! == 0.toLong()) {
                String.format(getString(R.string.epoch_number), rewardTotal!!.epoch)
            } else {
                DateUtils.formatWithPattern(rewardTotal!!.rewardedAt!!, "MMM dd, yyyy", 1000L)
            }
            contentView.findViewById<FontText>(ViewIds.txtAmount).text = "${rewardTotal!!.reward} ${getString(R.string.tomocap)}"
            val container = contentView.findViewById<LinearLayout>(R.id.container)
            // Clearing first keeps rows from doubling if the views are populated again.
            container.removeAllViews()
            for (rewards in rewardTotal!!.rewards) {
                val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_reward_detail_3, null)
                view.findViewById<FontText>(ViewIds.txtName).text = rewards?.candidate?.name
                // A null reward throws here, so the loop stops at that row and the rows after it
                // are not added.
                view.findViewById<FontText>(ViewIds.txtTotalAmount).text = EtherConverter.formatDouble(rewards?.reward!!, 4)
                view.measure(view.measuredWidth, DeviceUtils.dpToPx(50))
                container.addView(view)
            }
        } catch (e: Exception) {
            // Any failure is only logged; the sheet keeps whatever was filled before the error.
            Logger.error(e)
        }
    }

    fun clearViewCache() {
        viewCache?.let {
            it.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // <editor-fold desc="Bottom Sheet">

    private val bottomSheetCallback = RewardSheetCallback(this)

    // </editor-fold>

    companion object Factory {
        // rewardTotal is set only here; passing null yields a sheet with empty fields.
        fun newInstance(rewardTotal: RewardTotal?): RewardDetailDialog {
            return RewardDetailDialog().apply {
                this.rewardTotal = rewardTotal
            }
        }
    }

}
