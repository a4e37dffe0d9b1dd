/*
 * Shows backup instructions worded for either a mnemonic wallet or a private-key wallet, and
 * passes the Backup button and activity results to a presenter. setupPresenter builds the
 * presenter and calls init, which reports the wallet type back through onWalletTypeLoaded.
 * Touching the button, or calling startBackup from outside, calls onStartBackup.
 */
package com.alrobex.wallet.ui.backupWallet.instruct

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.storage.TouchListener
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_wallet_backup_instruction.*

class BackupWalletInstructionActivity : BaseActivity(), BackupWalletInstructionContract {

    private lateinit var presenter: BackupWalletInstructionView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_backup_instruction)
        setupToolbar()
        setupPresenter()
    }

    private fun requestWalletDetails() {
        presenter.onStartBackup()
    }

    private fun setupPresenter() {
        btnBackup.setOnTouchListener(TouchListener { requestWalletDetails() })
        presenter = BackupWalletInstructionPresenterImpl(this)
        presenter.init()
    }

    /**
     * -> Display backup instructions based on the wallet type
     * */
    fun showInstructions(isMnemonicBased: Boolean) {
        // Each of the four lines picks its string by type: a mnemonic wallet gets instruct_3 in
        // txt2, and a private-key wallet gets instruct_3_1.
        txt2.text = getString(if (isMnemonicBased) R.string.instruct_3 else R.string.instruct_3_1)
        txt3.text = getString(if (isMnemonicBased) R.string.you_will_use_that_to_write_down else R.string.you_will_use_that_to_write_down_2)
        txt4.text = getString(if (isMnemonicBased) R.string.maybe_your_recovery_phrase_3 else R.string.maybe_your_recovery_phrase_2)
        txt5.text = getString(if (isMnemonicBased) R.string.anyone_with_a_copy else R.string.anyone_with_a_copy_2)
    }

    override fun onWalletTypeLoaded(walletTypeResult: Any) {
        // The cast expects a Boolean, which init passes; other wallet types send nothing, and the
        // layout text stays.
        showInstructions(walletTypeResult as Boolean)
    }

    override fun getContext(): Context = this

    companion object {
        fun startBackup(activity: BackupWalletInstructionActivity) = activity.requestWalletDetails()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets PIN results with codes 1995 and 1996 reach the presenter.
        presenter.onActivityResult(requestCode, resultCode, data)
    }
}
