/*
 * Shows a full-height bottom sheet about one account, created through newInstance with the
 * account's name and address. Those two strings are kept in fields, written to the saved state and
 * read back in onCreate so they survive recreation, and formatted into three text lines when
 * setupDialog inflates the content. The sheet is stretched in onStart and dimmed behind, and it
 * gets a callback object. Its two buttons get listener objects that hold this dialog, and show
 * logs an analytics event and sets a flag that dismiss clears.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.res.ViewIds
import app.analytics.AnalyticsEvents
import app.storage.DeviceUtils
import app.storage.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton

class AccountErrorDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The values go straight into fields rather than into arguments; onSaveInstanceState
         * copies them out, so a recreated fragment can get them back in onCreate.
         */
        fun newInstance(accountName: String, accountAddress: String): AccountErrorDialog {
            val dialog = AccountErrorDialog()
            dialog.accountName = accountName
            dialog.accountAddress = accountAddress
            return dialog
        }
    }

    private var accountName: String? = null
    /**
     * This field is internal so ConfirmClickListener can read it when it opens the account.
     */
    internal var accountAddress: String? = null
    /**
     * It is set to true in show and to false in dismiss.
     */
    private var isShowing = false

    override fun dismiss() {
        isShowing = false;
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // The bundle is present only on recreation, and it refills the fields that newInstance set
        // on first creation.
        savedInstanceState?.let {
            accountName = it.getString("accountName")
            accountAddress = it.getString("accountAddress")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("accountName", accountName)
        outState.putString("accountAddress", accountAddress)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // design_bottom_sheet is the Material sheet container. Making it MATCH_PARENT and
            // setting a 700 dp peek height, converted to pixels, lets the sheet open tall instead
            // of partly.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.peekHeight = DeviceUtils.dpToPx(700)
            view?.requestLayout();
        }
    }

    /**
     * This is created when the fragment is constructed, so it already exists when setupDialog
     * attaches it.
     */
    private val bottomSheetCallback = com.alrobex.wallet.ui.applicationTroubleShooting.dialog.BottomSheetDismissCallback(this)

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.fragment_wallet_repair_account_error, null)
        dialog.setContentView(contentView)
        // The content's parent sits in a CoordinatorLayout, so its layout params hold the
        // behavior. The callback is attached only when that behavior is a BottomSheetBehavior.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        (params.behavior)?.let {
            if (it is BottomSheetBehavior<*>)
                (it as BottomSheetBehavior<*>).setBottomSheetCallback(bottomSheetCallback)
        }
        val window = dialog.window
        val params1: WindowManager.LayoutParams? = window?.attributes
        // A dim amount of 0.8, on a scale of 0 to 1, darkens most of what lies behind the sheet.
        params1?.dimAmount = 0.8f
        dialog.window?.attributes = params1
        // This runs after the fields are set or restored, because the texts use accountName.
        bindViews(contentView)
    }

    override fun show(manager: FragmentManager, s: String?) {
        isShowing = true;
        // The event is logged only when getAmplitude returns non-null, and it is logged before the
        // fragment transaction is made.
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getAccessAppTs())
        super.show(manager, s)
    }

    private fun bindViews(contentView: View) {
        try {
            contentView.run {
                findViewById<FontText>(ViewIds.txt1).setText(getString(R.string.fragment_account_error_detail_text_1).format(accountName))
                // This pattern takes the name twice, once for each placeholder.
                findViewById<FontText>(ViewIds.txt2).setText(getString(R.string.fragment_account_error_detail_text_2).format(accountName, accountName))
                findViewById<FontText>(ViewIds.txt3).setText(getString(R.string.fragment_account_error_detail_text_3).format(accountName))

                findViewById<TWButton>(ViewIds.btn1).setOnClickListener(
                        ConfirmClickListener(this@AccountErrorDialog)
                )
                findViewById<TWButton>(ViewIds.btn2).setOnClickListener(
                        SendEmailClickListener(this@AccountErrorDialog)
                )
            }
        } catch (ex: Exception) {
            // Any failure while binding is logged and swallowed, so the sheet still shows whatever
            // was bound before the error.
            Logger.logError(ex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
