/*
 * Copies whatever text the given hex view currently shows to the system clipboard when clicked,
 * using the sheet's context, which must still be attached, then shows a short confirmation toast.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.content.Context
import android.text.ClipboardManager
import android.view.View
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText

class HexCopyListener(private val sheet: RawTransactionSheet,
                      private val hexView: FontText) : View.OnClickListener {

    override fun onClick(v: View) {
        val clipboard = sheet.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = hexView.text
        Toaster.showRes(R.string.hash_copied)
    }
}
