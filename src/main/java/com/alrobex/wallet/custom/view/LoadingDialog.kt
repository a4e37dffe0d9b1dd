package com.alrobex.wallet.custom.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A modal spinner shown while a wallet is created or imported. Cancelling it (back key) tells the
 * listener.
 */
class LoadingDialog(context: Context, private val listener: InfoClickListener.DismissListener) : Dialog(context) {

    interface LoadingDialogListener : InfoClickListener.DismissListener

    private val progress = ProgressBar(context)

    init {
        val container = FrameLayout(context)
        container.addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(container)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        setOnCancelListener { listener.onDismiss() }
    }

    fun hideLoading() {
        if (isShowing) {
            hide()
        }
    }
}
