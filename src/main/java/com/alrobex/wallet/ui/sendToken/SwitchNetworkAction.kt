/*
 * Confirm action built with a target network name and a pending request triple; invoke switches
 * chain through NetworkConfig, hides progress, shows a success toast, dismisses the dialog and
 * hands the triple back to the presenter.
 */
package com.alrobex.wallet.ui.sendToken

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.environment.NetworkConfig
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity

// Switches to the given network, then continues with the pending request.
internal class SwitchNetworkAction(private val outer: SendTokenPresenter, private val networkName: String, private val callback: Triple<Int, String, Map<String, String>>) : (AlertDialogBuilder) -> Unit {
    fun onConfirm(alertDialogBuilder: AlertDialogBuilder) {
        NetworkConfig.switchChain(networkName)
        outer.view.hideProgress()
        // The localized string is a format pattern into which networkName is substituted.
        Toaster.show(
            String.format(
                (outer.view as BaseActivity).getString(R.string.successfully_switch_to_network),
                networkName
            )
        )
        alertDialogBuilder.dismiss()
        // Runs last, after switchChain, so the resumed request runs on the new network.
        outer.onNetworkSwitched(callback)
    }

    override fun invoke(alertDialogBuilder: AlertDialogBuilder) {
        onConfirm(alertDialogBuilder)
    }
}
