/*
 * Lets the keyboard's done action submit the recipient: if the trimmed field text is a valid
 * address, it goes to the owner's callback with the selected token, or with the current token when
 * none is selected.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.res.ViewIds
import app.chain.util.AddressUtils
import com.alrobex.wallet.model.pojo.token.TokenWithBalance

internal class EditorActionListener(private val owner: AddressFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (AddressUtils.isValidAddress(owner.requireView().findViewById<EditText>(ViewIds.edtRecipientAddress).text.toString().trim())) {
                owner.callback.onAddressSelected(owner.requireView().findViewById<EditText>(ViewIds.edtRecipientAddress).text.toString().trim(), owner.selectedToken ?: TokenWithBalance.getCurrentToken(owner.requireContext()))
            }
        }
        // Returning false leaves the action to the default handling as well.
        return false
    }

}
