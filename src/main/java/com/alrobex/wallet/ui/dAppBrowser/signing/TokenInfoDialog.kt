/*
 * Shows a bottom sheet listing a TRC20 token's contract, name, symbol and scaled total supply.
 * newInstance stores the token info in a field. onSaveInstanceState serializes it with Gson and
 * onCreate reads it back, so the rows can be rebuilt after the dialog is recreated. setupDialog
 * inflates the layout, attaches the dismiss callback to the sheet's behavior, dims the background
 * and then fills the rows.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.TransactionDetailView
import com.alrobex.wallet.model.pojo.token.TRC20TokenInfo
import app.storage.Logger
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode

class TokenInfoDialog : BottomSheetDialogFragment() {
    private lateinit var tokenInfo: TRC20TokenInfo
    /**
     * Set by show and cleared by dismiss; nothing else in this class changes it.
     */
    private var shown = false

    private val sheetCallback: BottomSheetDismissCallback =
        BottomSheetDismissCallback(this)

    override fun dismiss() {
        shown = false
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // Present only after recreation; on first creation tokenInfo comes from newInstance
        // instead.
        savedInstanceState?.getString("tokenInfo")?.let {
            tokenInfo = Gson().fromJson(it, TRC20TokenInfo::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tokenInfo", Gson().toJson(tokenInfo))
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.fragment_token_info, null)
        dialog.setContentView(contentView)

        // After setContentView, the inflated view sits inside the sheet container. That
        // container's CoordinatorLayout params carry the BottomSheetBehavior that receives
        // sheetCallback.
        val params =
            ((contentView.parent) as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior: CoordinatorLayout.Behavior<*>? = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            (behavior as BottomSheetBehavior<*>).setBottomSheetCallback(sheetCallback)
        }

        val attrs: WindowManager.LayoutParams? = dialog.window?.attributes
        // Dims the screen behind the sheet to 80 percent; the attributes are assigned back to the
        // window so the change applies.
        attrs?.dimAmount = .8f
        dialog.window?.attributes = attrs

        populateTokenInfo(contentView)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        shown = true
        super.show(manager, tag)
    }

    private fun populateTokenInfo(contentView: View) {
        try {
            val containerView = contentView.findViewById<LinearLayout>(R.id.containerView)
            // Clearing first keeps rows from piling up if the view is filled again.
            containerView.removeAllViews()
            containerView.addView(
                TransactionDetailView(
                    requireContext(),
                    getString(R.string.contract),
                    tokenInfo.tokenAddress ?: "",
                    "",
                    true
                ).rootView
            )
            containerView.addView(
                TransactionDetailView(
                    requireContext(),
                    getString(R.string.name),
                    tokenInfo.name?.capitalize() ?: "",
                    "",
                    false
                ).rootView
            )
            containerView.addView(
                TransactionDetailView(
                    requireContext(),
                    getString(R.string.symbols),
                    tokenInfo.symbol?.capitalize() ?: "",
                    "",
                    false
                ).rootView
            )

            // The raw supply is divided by ten to the power of the token's decimals and kept to
            // two places, with an exact half rounded down. For example, 123456789 with 6 decimals
            // gives 123.456789, shown as 123.46. When decimals are missing, the supply is divided
            // by 10. toPlainString avoids exponent notation.
            val totalSupply =
                BigDecimal(tokenInfo.totalSupply).divide(
                    BigDecimal.TEN.pow(
                        tokenInfo.decimals ?: 1
                    ), 2, RoundingMode.HALF_DOWN
                )
            val totalSupplyLabel = String.format("%s %s", totalSupply.toPlainString() , tokenInfo.symbol)
            containerView.addView(
                TransactionDetailView(
                    requireContext(),
                    getString(R.string.total_supply),
                    totalSupplyLabel,
                    "",
                    false
                ).rootView
            )
        } catch (e: Exception) {
            // Any failure, including a tokenInfo that was never set, is logged, and the rows added
            // before it stay in place.
            Logger.logException(e)
        }
    }

    companion object {
        /**
         * Sets tokenInfo directly; it must be set this way or restored from saved state before
         * setupDialog reads it.
         */
        fun newInstance(tokenInfo: TRC20TokenInfo): TokenInfoDialog {
            val dialog = TokenInfoDialog()
            dialog.tokenInfo = tokenInfo
            return dialog
        }
    }
}
