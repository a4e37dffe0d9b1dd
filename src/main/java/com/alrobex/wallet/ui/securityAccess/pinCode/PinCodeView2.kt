/*
 * Lists the calls a PIN presenter makes on its screen: dot updates, header and message text, an
 * error shake, the fingerprint dialog and its status messages, and finishing with success.
 */
package com.alrobex.wallet.ui.securityAccess.pinCode

import com.alrobex.wallet.base.repository.BaseView

interface PinCodeView2 : BaseView<Int> {
    fun updatePinDots(pins: ArrayList<Int>)
    fun setHeaderText(textRes: Int)
    fun showFingerprintDialog()
    fun showShakeError(error: String)
    fun displayFingerprintMsg(
        code: Int? = null,
        message: String? = null,
        status: Int = 0
    )


    fun showMessage(message: String)

    fun finishWithSuccess()

    fun setSecureToggle(isSecure: Boolean)

    fun handleValue(value: Int)
}
