package com.alrobex.wallet.ui.withdrawalsList

import android.view.View
import android.widget.LinearLayout
import app.candidate.model.WithdrawItem
import app.environment.ExplorerLinks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Menu sheet for one withdrawal, worked by its click helpers: the info row shows or hides the menu
 * container, Details opens the withdrawal's transaction on the explorer, Cancel and the action button
 * close the sheet. The item is held in a field set by newInstance.
 */
class WithdrawalMenuDialog : BottomSheetDialogFragment() {

    private var item: WithdrawItem? = null

    companion object {
        fun newInstance(item: WithdrawItem) = WithdrawalMenuDialog().apply { this.item = item }

        @JvmStatic fun getItem(dialog: WithdrawalMenuDialog): WithdrawItem = dialog.item!!

        @JvmStatic fun onActionClick(dialog: WithdrawalMenuDialog) = dialog.dismiss()

        @JvmStatic fun cancelWithdrawal(dialog: WithdrawalMenuDialog, tx: String) = dialog.dismiss()

        @JvmStatic fun showDetails(dialog: WithdrawalMenuDialog, tx: String) {
            dialog.dismiss()
            ExplorerLinks.openTx(tx)
        }

        @JvmStatic fun showMenu(dialog: WithdrawalMenuDialog, container: LinearLayout) {
            container.visibility = if (container.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
