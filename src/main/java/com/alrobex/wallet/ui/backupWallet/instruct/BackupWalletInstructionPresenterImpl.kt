/*
 * Decides how a wallet backup starts. The address comes from the address intent extra or, if that
 * is missing or empty, from the active wallet in AppSettings. init reads the wallet's creation
 * type to pick the instruction text. onStartBackup offers a bottom sheet for mnemonic wallets and
 * goes straight to private-key backup for private-key wallets, gated by the PIN screen whenever
 * authType is not 0. onActivityResult finishes the PIN path using the stored address.
 */
package com.alrobex.wallet.ui.backupWallet.instruct

import android.app.Activity
import android.content.Intent
import app.analytics.AnalyticsEvents
import app.config.store.AppConfigurationStore
import app.wallet.secret.AccountQuery
import app.navigation.BackupPrivateKeyRouter
import app.navigation.MnemonicViewRouter
import app.navigation.PinCodeAccessRouter
import app.storage.AppSettings
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType

class BackupWalletInstructionPresenterImpl(val view: BackupWalletInstructionContract) : BackupWalletInstructionView {

    private val walletRepository = AccountQuery()
    private val configRepository = AppConfigurationStore()
    /**
     * Set by init and again by onStartBackup; onActivityResult reuses it
     * after the PIN screen.
     */
    private var address = ""

    override fun init() {
        address = (view.context as BaseActivity).intent.getStringExtra("address") ?: ""
        if (address.isEmpty()) address = AppSettings.getInstance(view.context).getActiveWallet()
        // A null wallet sends no callback, so the view keeps its default text.
        val wallet: TomoWallet? = walletRepository.getWalletByAddress(address, true)
        wallet?.let {
            when {
                wallet.createFrom == WalletType.mnemonic -> view.onWalletTypeLoaded(true)
                wallet.createFrom == WalletType.privateKey -> view.onWalletTypeLoaded(false)
            }
        }
    }

    override fun onStartBackup() {
        // The address is resolved again so that the one onActivityResult later uses matches the
        // wallet looked up here.
        address = (view.context as BaseActivity).intent.getStringExtra("address") ?: ""
        if (address.isEmpty()) {
            address = AppSettings.getInstance(view.context).getActiveWallet()
        }
        val wallet: TomoWallet? = walletRepository.getWalletByAddress(address, true)
        // Only mnemonic and private-key wallets use the configuration, and both dereference it
        // with !!.
        val appConfiguration: AppConfiguration? = configRepository.readSingle()
        wallet?.let {
            // Mnemonic wallets can back up either the phrase or the key, so the user chooses;
            // private-key wallets go straight to key backup.
            if (wallet.createFrom == WalletType.mnemonic) {
                showBottomSheet(appConfiguration!!, wallet)
            } else if (wallet.createFrom == WalletType.privateKey) {
                if (appConfiguration!!.authType == 0) {
                    BackupPrivateKeyRouter.openBackupPrivateKey(view.context as BaseActivity, wallet.address)
                } else {
                    PinCodeAccessRouter.startForResult(
                        view.context as BaseActivity,
                        appConfiguration,
                        0,
                        1996
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1995 comes from the sheet's recovery phrase item, and 1996 from its private key item or
        // from onStartBackup. Other result codes, such as a cancelled PIN, do nothing.
        if (requestCode == 1995 && resultCode == Activity.RESULT_OK) {
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getCompletedBackup())
            MnemonicViewRouter().startMnemonicView(view.context as BaseActivity, address)
        } else if (requestCode == 1996 && resultCode == Activity.RESULT_OK) {
            BackupPrivateKeyRouter.openBackupPrivateKey(view.context as BaseActivity, address)
        }
    }

    /**
     * -> Let the user pick whether to back up the recovery phrase or the private key
     * */
    private fun showBottomSheet(appConfiguration: AppConfiguration, wallet: TomoWallet) {
        val builder = BottomSheetBuilder(view.context, R.style.AppTheme_BottomSheetDialog)
        builder.setMode(BottomSheetBuilder.MODE_LIST)
        builder.setMenu(R.menu.menu_backup_wallet_bottom_sheet)
        // The listener gets this presenter to reach view.context, along with the configuration and
        // wallet already checked in onStartBackup.
        builder.setItemClickListener(BackupMenuItemClickListener(this, appConfiguration, wallet))
        builder.createDialog().show()
    }

}
