package com.alrobex.wallet.custom.view

/**
 * Holder of the dismiss callback the loading dialog reports to.
 */
interface InfoClickListener {

    interface DismissListener {
        fun onDismiss()
    }
}
