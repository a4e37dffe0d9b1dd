/*
 * Does the same as the done action for a hardware Enter key: a valid, trimmed recipient address
 * goes to the owner's callback with the selected or current token.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.res.ViewIds
import app.chain.util.AddressUtils
import com.alrobex.wallet.model.pojo.token.TokenWithBalance

internal class EnterKeyListener(val owner: AddressFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // If the event is a key-down event on the "enter" button
        if (event != null && event.action == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (AddressUtils.isValidAddress( owner.requireView().findViewById<EditText>(ViewIds.edtRecipientAddress).text.toString().trim())) {
                owner.callback.onAddressSelected( owner.requireView().findViewById<EditText>(ViewIds.edtRecipientAddress).text.toString().trim(), owner.selectedToken ?: TokenWithBalance.getCurrentToken(owner.requireContext()))
            }
        }
        return false
    }

}
