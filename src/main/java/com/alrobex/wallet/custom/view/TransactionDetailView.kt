package com.alrobex.wallet.custom.view

import android.content.Context
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import app.chain.util.AddressUtils
import app.environment.ExplorerLinks
import app.navigation.SendTokenNavigator
import app.storage.Logger
import app.storage.TouchListener
import app.storage.Toaster
import app.wallet.secret.AccountQuery
import app.candidate.model.SendTransactionViewModel
import com.alrobex.wallet.R
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType

/**
 * One labelled row showing content, plus an optional second line. When content or
 * additionalContent is a valid address, or the row is a hash, tapping it toggles a menu with send,
 * copy and explorer actions.
 */
class TransactionDetailView(private val context: Context, private val label: String,
                            private val content: String,
                            private val additionalContent: String = "",
                            private val isHash: Boolean = false,
                            private val touchListener: TouchListener.ButtonClickListener? = null) {
    private var containerView: View? = null
    private var labelText: FontText? = null
    private var messageText: FontText? = null
    private var messageText2: FontText? = null
    private var containerMenu: View? = null
    private var sendTomoButton: View? = null
    private var copyButton: View? = null
    private var viewOnScanButton: View? = null
    private var walletAddress: String? = null
    private var rootLayout: View? = null

    /**
     * The root view of the inflated layout
     */
    val rootView: View
        get() = rootLayout!!

    init {
        // get wallet type
        walletAddress = WalletType.DEFAULT.value

        // inflate layout
        rootLayout = LayoutInflater.from(context).inflate(R.layout.item_transaction_detail, null)

        // get current wallet
        val wallet: TomoWallet? = AccountQuery().getActiveWallet(true)
        // This replaces the default set above. It is null when no wallet is returned,
        // and a null value always hides the send button in updateViews.
        walletAddress = wallet?.createFrom
        // This runs after inflation because bindViews reads rootLayout through !!.
        bindViews()
    }

    /**
     * Shows the details of the hash, or of the address
     */
    private fun openDetail() {
        if (isHash) {
            ExplorerLinks.openTx(content)
        } else {
            var address = content
            // A valid additionalContent takes precedence over content. Copy and send pick the
            // address by the same rule.
            if (AddressUtils.isValidAddress(additionalContent)) {
                address = additionalContent
            }
            ExplorerLinks.openAddress(address)
        }
    }

    /**
     * This method sets up view objects
     */
    private fun bindViews() {
        // Any exception while binding is only logged. The row can then be partly filled, with
        // later steps of updateViews skipped.
        try {
            containerView = rootLayout!!.findViewById(R.id.container)
            labelText = rootLayout!!.findViewById(R.id.txtLabel)
            messageText = rootLayout!!.findViewById(R.id.txtMessage)
            messageText2 = rootLayout!!.findViewById(R.id.txtMessage2)
            containerMenu = rootLayout!!.findViewById(R.id.containerMenu)
            sendTomoButton = rootLayout!!.findViewById(R.id.btnSendTomo)
            copyButton = rootLayout!!.findViewById(R.id.btnCopy)
            viewOnScanButton = rootLayout!!.findViewById(R.id.btnViewOnScan)

            // set label and message text
            labelText!!.text = label
            messageText!!.text = content

            // update views
            updateViews()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    private fun updateViews() {
        // only enable container click if message is an address
        // or transaction hash
        if (!AddressUtils.isValidAddress(content) &&
                !AddressUtils.isValidAddress(additionalContent) &&
                !isHash) {
            containerView?.setClickable(false)
        } else {
            containerView?.setClickable(true)
            containerView?.setOnClickListener { toggleMenu() }
        }

        if (additionalContent.isEmpty()) {
            messageText2?.visibility = View.GONE
        } else {
            messageText2?.visibility = View.VISIBLE
            // For example, "abc" is shown as "(abc)".
            messageText2?.text = "(" + additionalContent + ")"
        }

        // SHOW SEND TOMO BUTTON IF WALLET IS
        // MY TOMO WALLET
        if (walletAddress != null && (walletAddress == WalletType.MNEMONIC.value
                    || walletAddress == WalletType.DEFAULT.value)) {
            sendTomoButton?.visibility = View.VISIBLE
        } else {
            sendTomoButton?.visibility = View.GONE
        }

        // hide sendTomoButton if it's a hash
        if (isHash) {
            // This runs after the wallet check, so a hash row never shows send, whatever the
            // wallet.
            sendTomoButton!!.visibility = View.GONE
        }

        // set button events
        sendTomoButton?.setOnTouchListener(
                TouchListener(TouchListener.ButtonClickListener { sendTomo() }))
        copyButton?.setOnTouchListener(
                TouchListener(TouchListener.ButtonClickListener { copyToClipboard() }))
        viewOnScanButton?.setOnTouchListener(
                TouchListener(TouchListener.ButtonClickListener { openDetail() }))

        // touch listener to container
        if (touchListener != null) {
            // The caller's listener sits on the root. The three buttons keep their own listeners.
            rootLayout?.setOnTouchListener(TouchListener(touchListener))
        }
    }


    private fun toggleMenu() {
        // Only VISIBLE hides the menu. GONE or INVISIBLE both lead to VISIBLE.
        if (containerMenu != null && containerMenu!!.visibility == View.VISIBLE) {
            containerMenu?.visibility = View.GONE
        } else {
            containerMenu?.visibility = View.VISIBLE
        }
    }

    private fun copyToClipboard() {
        // copy valid message to clipboard
        var copyText = content
        if (AddressUtils.isValidAddress(additionalContent)) {
            copyText = additionalContent
        }
        // The system clipboard service is an android.content.ClipboardManager, which extends this
        // android.text type, so the cast holds.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(copyText)

        // notify the user what has been copied
        var message = R.string.address_copied
        // The message depends only on isHash. Copying a valid additionalContent still reports an
        // address.
        if (isHash) {
            message = R.string.hash_copied
        }
        Toaster.show(message)
    }

    /**
     * The recipient is chosen by the same rule as copyToClipboard.
     */
    private fun sendTomo() {
        // determine which address is valid
        var address = content
        if (AddressUtils.isValidAddress(additionalContent)) {
            address = additionalContent
        }

        // create the send request
        val transferRequest = SendTransactionViewModel()
        transferRequest.toAddress = address

        // go to send token activity
        SendTokenNavigator.open(
                MainApplication.getCurrentActivity(),
                transferRequest,
                SendTokenNavigator.requestCodeThree)
    }
}
