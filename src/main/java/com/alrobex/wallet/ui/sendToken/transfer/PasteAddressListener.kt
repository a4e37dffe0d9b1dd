/*
 * Fills the recipient field from the paste suggestion, hides that suggestion, logs a Paste event
 * and reports the address when a token is already selected.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.res.ViewIds
import app.analytics.AnalyticsEvents
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.token.TokenWithBalance
import org.json.JSONObject

internal class PasteAddressListener(private val owner: AddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val address = owner.requireView().findViewById<FontText>(ViewIds.txtAddressToPaste).text
        owner.requireView().findViewById<LinearLayout>(ViewIds.layoutAddressToPaste).visibility = View.GONE
        owner.requireView().findViewById<EditText>(ViewIds.edtRecipientAddress).setText(address)
        val properties = JSONObject()
        properties.put("type", "Paste")
        // The ?. skips logging when no Amplitude client is returned.
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getTxAddress(), properties)
        // Without a selected token the pasted text only fills the field and nothing is reported.
        if (owner.selectedToken != null) {
            owner.callback.onAddressSelected(
                owner.requireView().findViewById<EditText>(ViewIds.edtRecipientAddress).text.toString().trim(),
                owner.selectedToken ?: TokenWithBalance.getCurrentToken(owner.requireContext())
            )
        }
    }

}
