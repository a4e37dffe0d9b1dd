package com.alrobex.wallet.ui.dAppBrowser

import android.view.View
import app.res.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import trust.web3.Web3View

/**
 * Dialog callback that passes the entered login to the dapp.
 *
 * @param inputView view holding the user name and password fields
 * @param callback receives the entered user name and password
 */
internal class LoginSubmitListener(
        val inputView: View,
        val callback: Web3View.HttpAuthenticationListener.Callback
) : (MaterialDialog) -> Unit {

    /**
     * Reads the entered credentials and submits them
     *
     * @param dialog the dialog that was confirmed
     */
    override fun invoke(dialog: MaterialDialog) {
        val login  = inputView.findViewById<TextInputEditText>(ViewIds.txtUserName)
                .text.toString().trim()
        val pass = inputView.findViewById<TextInputEditText>(ViewIds.txtPassword)
                .text.toString()
        callback.proceed(login , pass)
    }
}
