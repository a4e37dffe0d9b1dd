/*
 * Shows a bottom-sheet dialog that describes a prepared contract call. The dialog lists an
 * optional message, the fee, the hex-encoded call data and one row for each parameter. An instance
 * comes from create, which stores the model. setupDialog then inflates the layout, adds the
 * dismiss callback to the sheet's behavior, dims the window and fills the views from the model.
 * Tapping the hex area copies the encoded data through HexCopyListener.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.token.ClientBuilder
import app.chain.util.EtherConverter
import app.candidate.model.RawTransactionViewModel as RawTransactionModel
import app.environment.NetworkConfig
import app.storage.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TransactionDetailView

class RawTransactionSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * This is the only place that sets model, so an instance built any other way reaches
         * showTransactionDetails with model uninitialized, and the resulting exception is caught
         * and logged there.
         */
        fun create(model: RawTransactionModel): RawTransactionSheet {
            val sheet = RawTransactionSheet()
            sheet.model = model
            return sheet
        }
    }

    private lateinit var model: RawTransactionModel
    /**
     * True between the show and dismiss overrides below; each sets it before delegating to the
     * superclass.
     */
    private var shown = false

    /**
     * Created with this sheet and registered on the BottomSheetBehavior in setupDialog.
     */
    private val bottomSheetCallback = BottomSheetDismissCallback(this)

    override fun dismiss() {
        shown = false
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_raw_transaction_detail, null)
        dialog.setContentView(contentView)

        // attach the sheet callback and dim the background
        var parent = contentView.parent as View
        // The inflated view's parent is the sheet container inside a CoordinatorLayout, so its
        // layout params carry the behavior; the cast throws if that is not the case.
        var params = parent.layoutParams as CoordinatorLayout.LayoutParams
        var behavior = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
        val window = dialog.window
        var windowParams = window?.attributes
        // A dim amount of 0.8 darkens the content behind the dialog to 80 percent; a null window
        // skips this step.
        windowParams?.dimAmount = 0.8f
        dialog.window?.attributes = windowParams
        showTransactionDetails(contentView)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        shown = true
        super.show(manager, tag)
    }


    private fun showTransactionDetails(view: View) {
        try {
            val containerView = view.findViewById<LinearLayout>(R.id.containerView)
            val containerMsg = view.findViewById<LinearLayout>(R.id.containerMsg)
            val txtMessage = view.findViewById<FontText>(R.id.txtMessage)
            val txtTransactionFee = view.findViewById<FontText>(R.id.txtTransactionFee)
            val txtTransactionHex = view.findViewById<FontText>(R.id.txtTransactionHex)
            if (model.message.isNotEmpty()) {
                txtMessage.text = model.message
                containerMsg.visibility = View.VISIBLE
            } else {
                containerMsg.visibility = View.GONE
            }

            // The fee is gasLimit times gasPrice, for example 21000 × 1000000000 = 21000000000000
            // wei, converted to ether; toPlainString keeps small values out of exponent notation.
            val fee = String.format("%s %s", EtherConverter.weiDecimalToEther(model.gasLimit.multiply(model.gasPrice)).toPlainString(),
                    getString(R.string.tomocap))
            txtTransactionFee.text = fee
            val walletManager = ClientBuilder().apply {
                setNetworkProvider(NetworkConfig.getProvider())
            }.buildWalletManager()

            // The call data is encoded from the model's function name and parameter list by a
            // wallet manager built for the current network provider.
            txtTransactionHex.text = walletManager.encodeFunctionCall(model.functionName, model.params)

            // Clearing first keeps rows from doubling if the details are filled again into the
            // same view.
            containerView.removeAllViews()
            view.findViewById<View>(R.id.containerHex).setOnClickListener(HexCopyListener(this, txtTransactionHex))
            // Each parameter is a triple: its first and third parts fill one TransactionDetailView
            // row, and its second part is used only in the encoding above.
            model.params.forEach {
                containerView.addView(TransactionDetailView(context!!,
                        it.first,
                        it.third,
                        "",
                        false).rootView)
            }

        } catch (e: Exception) {
            // Any failure while filling the views is logged, which leaves the sheet partly filled.
            Logger.error(e)
        }

    }
}
