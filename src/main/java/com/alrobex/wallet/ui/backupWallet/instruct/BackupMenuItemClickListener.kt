/*
 * Handles taps on the backup bottom sheet's recovery phrase and private key items. When authType
 * is 0, the chosen backup screen opens at once. Otherwise the PIN screen starts for a result, and
 * BackupWalletInstructionPresenterImpl.onActivityResult opens the same screen after an OK result.
 * Item ids other than these two do nothing.
 */
package com.alrobex.wallet.ui.backupWallet.instruct

import android.view.MenuItem
import app.analytics.AnalyticsEvents
import app.navigation.BackupPrivateKeyRouter
import app.navigation.MnemonicViewRouter
import app.navigation.PinCodeAccessRouter
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.wallet.TomoWallet

internal class BackupMenuItemClickListener(
    private val presenter: BackupWalletInstructionPresenterImpl,
    private val appConfiguration: AppConfiguration,
    private val wallet: TomoWallet
) : BottomSheetItemClickListener {

    override fun onBottomSheetItemClick(item: MenuItem) {
        when (item.itemId) {
            //Start the backup mnemonic phrase process
            R.id.actionRecoveryPhrase -> {
                if (appConfiguration.authType == 0) {
                    // The completed-backup event is logged when the screen opens, as the presenter
                    // also does after the PIN path.
                    AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getCompletedBackup())
                    MnemonicViewRouter().startMnemonicView(presenter.view.context as BaseActivity, wallet.address)
                } else {
                    // Request code 1995 tells the presenter's onActivityResult to open the
                    // mnemonic view.
                    PinCodeAccessRouter.startForResult(
                        presenter.view.context as BaseActivity,
                        appConfiguration,
                        0,
                        1995
                    )
                }
            }

            //Start the backup private key process
            R.id.actionPrivateKey -> {
                if (appConfiguration.authType == 0) {
                    BackupPrivateKeyRouter.openBackupPrivateKey(presenter.view.context as BaseActivity, wallet.address)
                } else {
                    // With 1996 the presenter opens the private key backup for its own stored
                    // address rather than this listener's wallet field.
                    PinCodeAccessRouter.startForResult(
                        presenter.view.context as BaseActivity,
                        appConfiguration,
                        0,
                        1996
                    )
                }
            }
        }
    }
}
