/*
 * Loads the wallet named by the WALLET intent extra. If it was created from a mnemonic or a
 * private key, it marks the wallet backed up and fetches its key through a callback that reaches
 * the view. A missing wallet, or any other type, ends in view.onError.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey

import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType

class BackupPrivateKeyPresenterImpl(val view: BackupPrivateKeyView) : BackupPrivateKeyPresenter {
    private var wallet: TomoWallet? = null

    override fun init() {
        val address = (view.context as BaseActivity).intent.getStringExtra("WALLET")
        // Retrieve wallet informations
        wallet = AccountQuery().getWalletByAddress(address, false)
        if (wallet == null) {
            view.onError(R.string.no_wallet_found)
            return
        }

        wallet?.let {
            if (it.createFrom == WalletType.mnemonic || it.createFrom == WalletType.privateKey) {
                // The backup status is saved before the key request starts.
                wallet!!.backupStatus = 1
                AccountQuery().update(wallet!!, 0, 0)
                WalletSecretInteractor().getPKey(address, ShowPrivateKeyCallback(this))
            } else {
                view.onError(R.string.invalid_config)
            }
        }
    }

    override fun showPrivateKey() {
        // Fetches the key again, which needs a wallet found by init, or the !! throws.
        WalletSecretInteractor().getPKey(wallet!!.address, SaveQrCodeCallback(this))
    }

}
