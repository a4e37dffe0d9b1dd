/*
 * A button click handler that reads the address from the header cell's CandidateDetailViewModel,
 * puts it on the system clipboard as plain text and then shows the address_copied toast.
 */
package app.home.adapter

import android.content.Context
import android.text.ClipboardManager
import android.view.View
import app.candidate.model.CandidateDetailViewModel
import app.storage.TouchListener
import app.storage.Toaster
import com.alrobex.wallet.R

class CopyAddressClickListener internal constructor(internal val item: CandidateHeaderItem, internal val context: Context)  : TouchListener.ButtonClickListener {
    override fun onClick(view: View?) {

        // The value from getItem() must be a CandidateDetailViewModel, or the cast throws.
        var address = (item.getItem() as CandidateDetailViewModel).address
        // This is android.text.ClipboardManager, whose text property sets the clipboard contents
        // directly.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard!!.text = address
        Toaster.show(R.string.address_copied)
    }

}
