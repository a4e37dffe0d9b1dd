/*
 * Shows one withdrawal in a bottom sheet and lets the user start the withdrawal, copy its
 * transaction hash or open it in the explorer. newInstance puts the item in a field.
 * onSaveInstanceState writes it as JSON and onCreate reads it back, so setupDialog can still draw
 * it after the fragment is recreated. setupDialog inflates the layout, hooks the sheet callback so
 * that swiping the sheet away dismisses the dialog, dims the background and calls bindView.
 * bindView picks the visible rows and buttons from the item's status string. show and dismiss
 * swallow any Throwable.
 */
package com.alrobex.wallet.ui.withdrawalsList

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.res.ViewIds
import app.environment.ExplorerLinks
import app.candidate.model.WithdrawItem
import app.wallet.secret.AccountQuery
import app.navigation.WithdrawRouter
import app.storage.DateUtils
import app.storage.Logger
import app.storage.Toaster
import app.storage.TouchListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton

/**
 * Bottom sheet for one withdrawal. The item is held in a field set by newInstance, not in the
 * fragment arguments, and kept in the saved state. When the field is null, bindView returns early
 * and draws nothing.
 */
class WithdrawalDetailFragment : BottomSheetDialogFragment() {

    private var withdrawData: WithdrawItem? = null
    private var isShown = false
    private var accountQuery = AccountQuery()

    /**
     * Returns without doing anything when the fragment is no longer attached, so a second call is
     * harmless. This matters because onWithdrawClicked can dismiss twice and the sheet callback
     * also dismisses. Any exception from super is dropped.
     */
    override fun dismiss() {
        try {
            if(!isAdded) return
            isShown = false
            super.dismiss()
        }catch (e: Throwable) {

        }
    }

    /**
     * Only STATE_HIDDEN acts. Dragging the sheet fully down closes the whole dialog, so it is not
     * left open with the sheet hidden.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate, before the dialog is built, so the bottom sheet theme
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // When there is no saved string, the field keeps the value set by newInstance.
        savedInstanceState?.getString("withdrawData")?.let {
            withdrawData = Gson().fromJson(it, WithdrawItem::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null field is written as the JSON literal null, which Gson reads back as null.
        // bindView then draws nothing.
        outState.putString("withdrawData", Gson().toJson(withdrawData))
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_withdrawal_detail, null)
        dialog.setContentView(contentView)
        // The parent of the inflated view is the sheet container inside a CoordinatorLayout. Its
        // layout params carry the BottomSheetBehavior that receives the callback.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetCallback)
        }

        val attributes = dialog.window?.attributes
        // The background behind the sheet is dimmed to 0.8. The attributes are written back to the
        // window so the change takes effect.
        attributes?.dimAmount = 0.8f
        dialog.window?.attributes = attributes
        // Runs after setContentView. By now withdrawData must come either from newInstance or from
        // the state restored in onCreate.
        bindView(contentView)
    }

    /**
     * isShown is set before super.show. A failure while showing, for example after the host's
     * state is saved, is swallowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            isShown = true
            super.show(manager, tag)
        }catch (e: Throwable) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The sheet is dismissed before the withdraw screen opens. If the item or its inner data is
     * null, the !! throws, and the catch logs the error, shows its message and dismisses again.
     */
    private fun onWithdrawClicked() {
        try {
            dismiss()
            WithdrawRouter.openWithdraw(context as BaseActivity, withdrawData?.withdrawData!!)
        } catch (t: Throwable) {
            Logger.logError("WithdrawalDetailFragment > onWithdrawBtnClicked: ${t.localizedMessage}")
            Toaster.show(t.localizedMessage)
            dismiss()
        }
    }

    /**
     * Sets the status colour and the amount for every status, then changes the rows and buttons by
     * status. A status outside the three handled strings leaves those views as the layout defines
     * them. Any exception stops binding partway and is only logged.
     */
    private fun bindView(view: View) {
        try {
            val data = withdrawData
            if (data == null) return
           view.findViewById<FontText>(ViewIds.txtStatus).setTextColor(ContextCompat.getColor(context!!, withdrawData?.colorRes!!) )
            // The amount is followed by a fixed " TOMO" label. For example, a capacityText of
            // "12.5" shows "12.5 TOMO".
            view.findViewById<FontText>(ViewIds.txtAmount).text = "${withdrawData?.capacityText} TOMO"
            when (withdrawData?.withdrawData?.status) {
                "processing" -> {
                    view.findViewById<LinearLayout>(ViewIds.containerTime).visibility =
                        View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.containerTransactionHash).visibility =
                        View.GONE
                    val lockingTime = withdrawData!!.withdrawData.estimateTime
                    view.findViewById<FontText>(ViewIds.txtLockingTime).text = DateUtils.formatDuration(lockingTime, context!!)
                    view.findViewById<TWButton>(ViewIds.btnWithdraw).visibility = View.GONE
                    view.findViewById<TWButton>(ViewIds.btnWithdrawDisabled).visibility =
                        View.VISIBLE
                    view.findViewById<FontText>(ViewIds.txtStatus).text = withdrawData?.withdrawData?.status?.capitalize()
                }
                "withdrawable" -> {
                    view.findViewById<LinearLayout>(ViewIds.containerTime).visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.containerTransactionHash).visibility = View.GONE
                    view.findViewById<TWButton>(ViewIds.btnWithdraw).visibility = View.VISIBLE
                    view.findViewById<TWButton>(ViewIds.btnWithdrawDisabled).visibility = View.GONE
                    view.findViewById<FontText>(ViewIds.txtStatus).text = withdrawData?.statusText
                    view.findViewById<TWButton>(ViewIds.btnWithdraw).setOnClickListener {
                        onWithdrawClicked()
                    }
                }
                "withdrawn" -> {
                    view.findViewById<LinearLayout>(ViewIds.containerTime).visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.containerTransactionHash).visibility = View.VISIBLE
                    view.findViewById<FontText>(ViewIds.txtTransactionHash).text = withdrawData?.withdrawData?.tx
                    view.findViewById<TWButton>(ViewIds.btnWithdraw).setButtonType(12)
                    view.findViewById<TWButton>(ViewIds.btnWithdraw).visibility = View.GONE
                    view.findViewById<TWButton>(ViewIds.btnWithdrawDisabled).visibility = View.VISIBLE
                    view.findViewById<FontText>(ViewIds.txtStatus).text = withdrawData?.statusText
                }
            }
            // Tapping the hash row shows or hides containerMenu.
            view.findViewById<LinearLayout>(ViewIds.containerTransactionHash).setOnClickListener {
                toggleVisibility(
                    view.findViewById<LinearLayout>(ViewIds.containerMenu)
                )
            }
            // Both listeners read tx when touched rather than when bound. They are attached for
            // every status.
            view.findViewById<LinearLayout>(ViewIds.btnCopy).setOnTouchListener(TouchListener {
                copyToClipboard(withdrawData?.withdrawData?.tx)
            })
            view.findViewById<LinearLayout>(ViewIds.btnViewOnScan).setOnTouchListener(TouchListener {
                logMessage(withdrawData?.withdrawData?.tx)
            })
        }catch (e: Exception){
            Logger.logError( "withdrawDetailFragment: ${e.localizedMessage}")
        }
    }

    /**
     * Any state other than VISIBLE, meaning GONE or INVISIBLE, becomes VISIBLE.
     */
    private fun toggleVisibility(view: View) {
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    private fun copyToClipboard(transactionHash: String?){
        try {
            // When the fragment is detached, context is null and this non-null cast throws. The
            // catch below only logs it.
            val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = transactionHash
            Toaster.show(R.string.hash_copied)
        }catch (e: Exception) {
            Logger.logError( "e: $e")
        }
    }

    private fun logMessage(address: String?){
        // A null hash does nothing. Otherwise the transaction opens through ExplorerLinks.
        address?.let { ExplorerLinks.openTx(it) }
    }

    companion object {
        /**
         * The item goes into the field, not the arguments. Recreation depends on
         * onSaveInstanceState to keep it.
         */
        fun newInstance(withDrawData: WithdrawItem) = WithdrawalDetailFragment().apply {
            withdrawData = withDrawData
        }
    }
}
