/*
 * Presents a bottom sheet explaining how to wrap and unwrap one token, with the token's symbol
 * inserted into five texts and its logo shown twice. Factory.create sets the token, a wallet
 * provider and a callback on a new instance. show then flags the sheet and logs an analytics
 * event. setupDialog inflates the layout, hooks the sheet callback, dims the window and fills the
 * views, and onStart stretches the sheet to full height.
 */
package com.alrobex.wallet.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.res.ViewIds
import app.analytics.AnalyticsEvents
import app.candidate.model.TokenItem
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletProvider
import app.storage.DeviceUtils
import app.storage.Logger
import app.storage.TouchListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

class TomoBridgeDialog : BottomSheetDialogFragment() {

    /**
     * Set only by Factory.create and not written to saved state; populateViews reads it through
     * safe calls, so a missing token passes null into the format strings instead of failing at the
     * property access.
     */
    private var tokenItem: TokenItem? = null
    private var walletProvider: WalletProvider? = null
    private var callback: Callback? = null
    /**
     * Becomes true in show before the fragment is added and false in dismiss before it is removed.
     */
    private var showing = false

    override fun dismiss() {
        showing = false
        super.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // This is the sheet container of the material bottom sheet dialog; giving it
            // MATCH_PARENT height lets the sheet expand over the whole screen.
            val bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet.layoutParams.height =
                WindowManager.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The collapsed height is 550 dp, converted to pixels for the device density before it
            // goes to the behavior.
            behavior.peekHeight = DeviceUtils.dpToPx(550)
            view?.requestLayout()
        }
    }



    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_tomo_bridge, null)
        dialog.setContentView(contentView)
        // After setContentView, the inflated view's parent is the sheet container, whose
        // CoordinatorLayout params hold the behavior; the callback is added only when that
        // behavior is a BottomSheetBehavior.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
        // The window attributes are read, changed and assigned back, so the 0.8 dim applies behind
        // the sheet.
        val dialogParams = dialog.window?.attributes
        dialogParams?.dimAmount = 0.8f
        dialog.window?.attributes = dialogParams
        populateViews(contentView)
    }


    override fun show(manager: FragmentManager, tag: String?) {
        showing = true
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getOpenUrl())
        super.show(manager, tag)
    }

    private fun populateViews(view: View) {
        // A failure at any step, such as a missing view or a placeholder mismatch, is logged and
        // skips the remaining steps, so the sheet can appear partly filled.
        try {
            view.findViewById<FontText>(ViewIds.txtBridgeIntro).text =
                String.format(getString(R.string.bridge_introduct), tokenItem?.symbol, tokenItem?.symbol)
            view.findViewById<FontText>(ViewIds.txtWrap1).text =
                String.format(getString(R.string.wrap_token), tokenItem?.symbol)
            view.findViewById<FontText>(ViewIds.txtWrap2).text =
                String.format(getString(R.string.wrap_token_intro), tokenItem?.symbol, tokenItem?.symbol)
            view.findViewById<FontText>(ViewIds.txtUnWrap1).text =
                String.format(getString(R.string.un_wrap_token), tokenItem?.symbol)
            view.findViewById<FontText>(ViewIds.txtUnWrap2).text =
                String.format(getString(R.string.un_wrap_token_intro), tokenItem?.symbol, tokenItem?.symbol)

            Picasso.get()
                .load(tokenItem?.logoUrl)
                .into(view.findViewById<ImageView>(ViewIds.imgLogo1))

            Picasso.get()
                .load(tokenItem?.logoUrl)
                .into(view.findViewById<ImageView>(ViewIds.imgLogo2))

            // Each button gets a TouchListener wrapping a listener built with this dialog, which
            // can read the private callback and token through the companion getters.
            view.findViewById<LinearLayout>(ViewIds.btnWrap)
                .setOnTouchListener(TouchListener(AddressCopyClickListener(this)))
            view.findViewById<LinearLayout>(ViewIds.btnUnWrap)
                .setOnTouchListener(TouchListener(ContractCopyClickListener(this)))

        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private val bottomSheetCallback = DismissSheetCallback(this)

    val wrapUrl = "https://bridge.wallet.example/wrap/"
    val unwrapUrl = "https://bridge.wallet.example/unwrap/"

    interface Callback {
        fun onResult(result: String)
    }

    /**
     * create is the only place in the class that sets the token, wallet provider and callback, so
     * an instance from the plain constructor has all three null.
     */
    companion object Factory {
        fun create(
            viewModel: TokenItem,
            callback: Callback
        ): TomoBridgeDialog {
            return TomoBridgeDialog().apply {
                tokenItem = viewModel
                walletProvider = AccountQuery()
                this.callback = callback
            }
        }

        @JvmStatic
        fun getCallback(dialog: TomoBridgeDialog) = dialog.callback

        @JvmStatic
        fun getViewModel(dialog: TomoBridgeDialog) = dialog.tokenItem
    }

}
