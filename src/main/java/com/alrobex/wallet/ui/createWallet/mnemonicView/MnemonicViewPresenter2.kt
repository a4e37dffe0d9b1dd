/*
 * Asks WalletSecretInteractor for the seed of the wallet address found in the starting intent's
 * "WALLET" extra, passing a MnemonicDisplayCallback built from this presenter and that address.
 * The intent is read once at construction from the view's context, which must therefore be a
 * BaseActivity.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicView

import android.content.Intent
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletSecretInteractor
import app.storage.Logger
import com.alrobex.wallet.base.BaseActivity

/**
 * Class that implement displaying mnemonic phrase screen
 *
 * @param view mnemonic view
 */
class MnemonicViewPresenter2(val view: MnemonicDisplayView) : MnemonicViewPresenter {

    private val intent: Intent = (view.getContext() as BaseActivity).intent
    val accountQuery = AccountQuery()
    private val mnemonicRepository = WalletSecretInteractor()

    override fun resume() {

    }

    override fun init() {
        try {
            val walletAddress = intent.getStringExtra("WALLET")
             mnemonicRepository.getSeed(
                    walletAddress,
                    MnemonicDisplayCallback(
                            this,
                            walletAddress
                    )
            )

        } catch (t: Throwable) {
            Logger.error("MnemonicViewPresenter > init: " + t.localizedMessage)
            // localizedMessage can be null, so toString is the fallback text for the view.
            view.showMessage(t.localizedMessage ?: t.toString())
        }
    }

    override fun getMnemonic(): String? =
            intent.getStringExtra("WALLET")
}
