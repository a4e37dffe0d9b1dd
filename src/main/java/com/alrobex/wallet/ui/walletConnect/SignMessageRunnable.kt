/*
 * Builds the WalletConnect signing prompt for one message and swaps it into the activity's
 * container when run, so it is meant to be passed to runOnUiThread. It shows the dapp's logo and
 * name from the session's peer metadata and the message text, which is hex-decoded first for
 * personal signing. It then wires the approve, reject and view-all buttons to listeners that
 * receive this runnable, so they reach the activity, session, type and message through its fields.
 */
package com.alrobex.wallet.ui.walletConnect

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.storage.GasHelper
import app.storage.TouchListener
import com.squareup.picasso.Picasso
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton
import org.walletconnect.impls.WCSession

class SignMessageRunnable(
    @JvmField val activity: WalletConnectDetailActivity,
    val session: WCSession,
    @JvmField val type: SigningType,
    val message: String
) : Runnable {

    override fun run() {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_wc_sign_message, null)
        activity.findCachedView(R.id.containerView).let { parentView ->
            (parentView as LinearLayout).removeAllViews()
            parentView.addView(view)

            if (session.peerMeta()?.icons.isNullOrEmpty()) {
                view.findViewById<ImageView>(R.id.imgDappLogos).visibility = View.GONE
            } else {
                Picasso.get().load(session.peerMeta()?.icons?.get(0))
                    .into(view.findViewById<ImageView>(R.id.imgDappLogos), DappLogosCallback(view))
            }

            view.findViewById<FontText>(R.id.txtDappName2).text = session.peerMeta()?.name


            var msg = when(type) {
                SigningType.PERSONAL -> {
                    GasHelper.decodeHexString(message)
                } else -> message
            }

            // A 150-character message shows its first 95 characters plus an ellipsis, 98 in all,
            // and enables view-all with the full text; messages of 96 to 100 characters are shown
            // whole.
            if (msg.length > 100) {
                view.findViewById<FontText>(R.id.txtMsg2).text =
                    "${msg.substring(0, 95)}..."
                view.findViewById<FontText>(R.id.btnViewAll).visibility = View.VISIBLE
                view.findViewById<FontText>(R.id.btnViewAll)
                    .setOnTouchListener(TouchListener(UrlClickListener(this, msg)))
            } else {
                view.findViewById<FontText>(R.id.txtMsg2).text = msg
                view.findViewById<FontText>(R.id.btnViewAll).visibility = View.GONE
            }

            view.findViewById<TWButton>(R.id.btnApprove2)
                .setOnTouchListener(TouchListener(SignTypeClickListener(this)))

            view.findViewById<TWButton>(R.id.btnReject2)
                .setOnTouchListener(TouchListener(RefreshClickListener(this)))
        }
    }
}
