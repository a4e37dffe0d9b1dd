/*
 * Shows a wallet's private key on a secure-flagged screen, with a presenter that loads the key and
 * reports back through onError and showPrivateKey. setupViews creates and initialises the
 * presenter after the layout is set, so its callbacks can reach the views.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.storage.Toaster.ToastUtils
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_private_key_view.*

class BackupPrivateKeyActivity : BaseActivity(), BackupPrivateKeyView {

    private lateinit var presenter: BackupPrivateKeyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the content view so that screenshots and non-secure displays never capture
        // the key.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_private_key_view)
        setupToolbar()
        setupViews()
    }

    private fun setupViews() {
        presenter = BackupPrivateKeyPresenterImpl(this)
        presenter.init()
        btnSave.setOnClickListener(ConfirmBackupClickListener(this))
        blurLayout.startBlur()
        blurContainer.setOnClickListener(HideBlurClickListener(this))
    }

    override fun getContext(): Context = this

    companion object {
        fun getPresenter(activity: BackupPrivateKeyActivity): BackupPrivateKeyPresenter = activity.presenter
    }

    override fun onError(why: Int) {
        ToastUtils.showMessage(why)
        // Any error closes the screen, including a missing wallet.
        finish()
    }

    override fun showPrivateKey(content: StringBuilder) {
        // runOnUiThread lets the key arrive from a callback on any thread.
        this.runOnUiThread(QrCodeRunnable(this, content))
    }
}
