/*
 * Presents a bottom sheet for one transaction: a status icon or animation with coloured text, the
 * formatted time, and one row per detail entry. Factory.create hands in the
 * RawTransactionResponse. onSaveInstanceState writes it as JSON under the key "transaction", and
 * onCreate reads it back so a recreated sheet can redraw. setupDialog inflates the layout,
 * attaches the hide callback, dims the window and calls populateDetails, while show logs an
 * analytics event first.
 */
package com.alrobex.wallet.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsEvents
import app.storage.DateUtils
import app.storage.Logger
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TransactionDetailCell2
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse
import com.google.gson.Gson

class TransactionDetailDialog : BottomSheetDialogFragment() {

    /**
     * This is set by create, and again from the saved state when the sheet is recreated. Reading
     * it earlier throws UninitializedPropertyAccessException, which populateDetails catches and
     * logs.
     */
    private lateinit var transactionModel: RawTransactionResponse
    /**
     * Becomes true in show and false in dismiss.
     */
    private var showing = false

    override fun dismiss() {
        showing = false
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // This runs only on recreation; on a first creation the bundle is null and the model set
        // by create is kept.
        savedInstanceState?.getString("transaction")?.let {
            transactionModel = Gson().fromJson(it, RawTransactionResponse::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Gson turns the model into a JSON string so it fits in the bundle, and onCreate parses it
        // back under the same key.
        outState.putString("transaction", Gson().toJson(transactionModel))
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_transaction_detail, null)
        dialog.setContentView(contentView)
        // The inflated view's parent is the sheet container, whose CoordinatorLayout params carry
        // the behavior; the callback is added only when that behavior is a BottomSheetBehavior.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(bottomSheetCallback)
        }
        val dialogParams = dialog.window?.attributes
        // The attributes are modified and assigned back so the 0.8 dim behind the sheet takes
        // effect.
        dialogParams?.dimAmount = 0.8f
        dialog.window?.attributes = dialogParams
        populateDetails(contentView)
    }


    override fun show(manager: FragmentManager, tag: String?) {
        showing = true
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getViewTransactionDetail())
        super.show(manager, tag)
    }

    private fun populateDetails(view: View) {
        // A failure at any step is logged and leaves the views filled only up to that step.
        try {
            val containerView = view.findViewById<LinearLayout>(R.id.containerView)
            val imgStatus = view.findViewById<ImageView>(R.id.imgStatus)
            val animStatus = view.findViewById<LottieAnimationView>(R.id.animStatus)
            val txtStatus = view.findViewById<FontText>(R.id.txtStatus)
            val txtDate = view.findViewById<FontText>(R.id.txtDate)
            // Clearing first makes a repeated call rebuild the rows instead of appending a second
            // set.
            containerView.removeAllViews()
            // Both status visuals start hidden, so at most one is shown; a status other than the
            // three handled values leaves both hidden and the status text as the layout set it.
            imgStatus.visibility = View.GONE
            animStatus.visibility = View.GONE
            when (transactionModel.status) {
                "PROCESSING" -> {
                    animStatus.visibility = View.VISIBLE
                    txtStatus.text = getString(R.string.processing)
                    txtStatus.setTextColor(resources.getColor(R.color.mn_2))
                }
                "ERROR" -> {
                    // For example, the status "ERROR" shows ic_fail_20 with the fail string in
                    // colour cff3b30.
                    imgStatus.setImageResource(R.drawable.ic_fail_20)
                    imgStatus.visibility = View.VISIBLE
                    txtStatus.text = getString(R.string.fail)
                    txtStatus.setTextColor(resources.getColor(R.color.cff3b30))
                }
                "SUCCESS" -> {
                    imgStatus.setImageResource(R.drawable.ic_success_20)
                    imgStatus.visibility = View.VISIBLE
                    txtStatus.text = getString(R.string.success)
                    txtStatus.setTextColor(resources.getColor(R.color.c4cd964))
                }

            }
            txtDate.text = DateUtils.formatTimeAndDate(transactionModel.timestamp)
            for (detail in transactionModel.details) {
                // Each detail becomes one TransactionDetailCell2 row in list order; context!!
                // throws if the fragment is detached, and the catch below logs that.
                containerView.addView(TransactionDetailCell2(context!!, detail).getView())
            }


        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private val bottomSheetCallback = DismissOnHideCallback(this)

    companion object Factory {
        // The model is set before the fragment is shown, because setupDialog fills the views from
        // it.
        fun create(transactionModel: RawTransactionResponse): TransactionDetailDialog {
            return TransactionDetailDialog().apply {
                this.transactionModel = transactionModel
            }
        }
    }
}
