/*
 * Builds one detail row for a RawTransactionDetailItem and hands it out through getView.
 * Construction reads the active wallet, inflates the layout and binds the label and message. Only
 * when the model has a link label or the copy flag does the row open a dialog on tap. Choosing an
 * entry there either opens model.linkTo or copies model.value to the clipboard. Failures in
 * binding and in both actions are logged rather than thrown.
 */
package com.alrobex.wallet.custom.view

import android.content.Context
import android.graphics.Color
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import app.environment.ExplorerLinks
import app.storage.Logger
import app.storage.TouchListener
import app.storage.Toaster
import app.wallet.secret.AccountQuery
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.alrobex.wallet.R
import com.alrobex.wallet.model.pojo.transaction.RawTransactionDetailItem
import com.alrobex.wallet.model.pojo.wallet.WalletType

class TransactionDetailCell2 constructor(
    private val context: Context,
    val model: RawTransactionDetailItem,
    private val listener: TouchListener.ButtonClickListener? = null
) {
    private val view: View = LayoutInflater.from(context).inflate(R.layout.item_transaction_detail, null)
    private var walletAddress: String? = WalletType.DEFAULT.value
    private var container: View? = null
    private var txtLabel: FontText? = null
    private var txtMessage: FontText? = null
    private var txtMessage2: FontText? = null
    private var containerMenu: View? = null
    private var btnSendTomo: View? = null
    private var btnCopy: View? = null
    private var btnViewOnScan: View? = null

    init {
        // walletAddress takes the active wallet's createFrom, or null when no wallet is returned.
        val wallet = AccountQuery().getActiveWallet(true)
        walletAddress = wallet?.createFrom
        bindViews()
    }

    fun getView(): View {
        return view
    }

    private fun bindViews() {
        // Any exception, such as a missing view or a color string Color.parseColor rejects, is
        // logged and stops binding. The steps after it, the click setup included, are then
        // skipped.
        try {
            container = view.findViewById(R.id.container)
            txtLabel = view.findViewById(R.id.txtLabel)
            txtMessage = view.findViewById(R.id.txtMessage)
            txtMessage2 = view.findViewById(R.id.txtMessage2)
            containerMenu = view.findViewById(R.id.containerMenu)
            btnSendTomo = view.findViewById(R.id.btnSendTomo)
            btnCopy = view.findViewById(R.id.btnCopy)
            btnViewOnScan = view.findViewById(R.id.btnViewOnScan)

            txtLabel!!.text = model.label
            // displayValue wins unless null or empty, so displayValue "" with value "0.5" shows
            // "0.5".
            txtMessage!!.text = if ((model.displayValue ?: "").isEmpty()) model.value else model.displayValue
            txtMessage!!.setTextColor(Color.parseColor(model.color ?: "#ffffff"))

            //show action menu
            setupClickListener()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun setupClickListener() {
        // Without a link label or the copy flag, the row gets no click listener.
        if (!model.linkLabel.isNullOrEmpty() || model.copyLabel == true) {
            container?.setOnClickListener {
                showMenu()
            }
        }
    }

    // Lists the link and copy actions available for this row
    private fun showMenu() {
        val items = ArrayList<String>()
        // Entries are built in fixed order: the link first, then the localized copy text.
        if (!model.linkLabel.isNullOrEmpty()) {
            items.add(model.linkLabel!!)
        }
        if (model.copyLabel == true) {
            items.add(context.getString(R.string.copy))
        }
        val dialog = MaterialDialog(context)
        dialog.cancelOnTouchOutside(true)
        dialog.listItems(items = items) { _, index, _ ->
            val selected = items[index]
            // The choice is matched by text, not index. If the link label equals the copy text,
            // the first branch wins and both entries open the link.
            if (model.linkLabel.isNullOrEmpty().not() && selected == model.linkLabel) {
                openLink()
            } else if (selected == context.getString(R.string.copy)) {
                copyLabel()
            }
        }
        dialog.show()
    }

    private fun copyLabel() {
        try{
            // Copies the raw value even when the row shows displayValue.
            val value = model.value
            val copied = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            copied.setText(value)
            Toaster.show(R.string.copied_to_clipboard)
        }catch (ex: Throwable) {
            Logger.logMessage("TransactionDetailCell2 > whenCopyLabelClicked: ${ex.localizedMessage}")
        }
    }

    private fun openLink() {
        try{
            ExplorerLinks.openUrl(model.linkTo)
        }catch (ex: Throwable) {
            Logger.logMessage("TransactionDetailCell2 > whenLinkLabelClicked: ${ex.localizedMessage}")
        }
    }
}
