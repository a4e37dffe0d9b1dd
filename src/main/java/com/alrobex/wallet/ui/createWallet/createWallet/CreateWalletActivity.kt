/*
 * Shows the wallet backup instruction screen and turns its two buttons into a wallet-creation flow
 * run by CreateWalletPresenter. The activity is the presenter's view: the presenter reports
 * progress through showLoading, hands back subscriptions through addDisposable, and delivers the
 * finished wallet through onResult or a failure through onError. The returnResult flag is the
 * state that links the user's choice to the outcome: onResult uses it to pick between the backup
 * instructions and skipping backup. Subscriptions handed over by the presenter live until
 * onDestroy disposes them.
 */
package com.alrobex.wallet.ui.createWallet.createWallet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.analytics.AnalyticsEvents
import app.navigation.AccountDetailRouter
import app.navigation.BackupInstructionRouter
import app.navigation.HomeRouter
import app.storage.ConfirmDialog
import app.storage.Logger
import app.storage.Toaster
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.LoadingDialog
import com.alrobex.wallet.custom.view.LoadingDialog.LoadingDialogListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_create_wallet_instruction.*

class CreateWalletActivity : BaseActivity(), View.OnClickListener, WalletCreationView, LoadingDialogListener {
    // Created in onCreate and started again on every onResume, so it must not be touched before
    // onCreate runs.
    private lateinit var presenter: CreateWalletPresenter
    private lateinit var dialog: LoadingDialog
    private val disposables: CompositeDisposable = CompositeDisposable()
    // Starts true and is set true again by the Backup button, so onResult opens the backup
    // instructions unless setReturnResult has switched it to false.
    private var returnResult: Boolean = true
    // Lets any code holding an activity instance read the private presenter and change
    // returnResult.
    companion object {
        fun getPresenter(instance: CreateWalletActivity): CreateWalletPresenter{
            return instance.presenter
        }
        fun setReturnResult(instance: CreateWalletActivity, returnResult: Boolean){
            instance.returnResult = returnResult
        }
    }

    private lateinit var materialDialogUtil: ConfirmDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this screen out of screenshots, screen recording and the recent-apps
        // preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_create_wallet_instruction)
        setupView(false)

        presenter = CreateWalletPresenterImpl(this)
        dialog = LoadingDialog(this, this)

        materialDialogUtil = ConfirmDialog( this)

        btnBackup.setOnClickListener(this)
        btnBackupLater.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
       // The !! throws on a null view; only the two buttons registered in onCreate reach this
       // listener.
       when (v!!) {
            btnBackup ->{
                onBackupClicked()
            }
            btnBackupLater->{
                onBackupLaterClicked()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the presenter is started again each time the user comes back,
        // for example after the confirm dialog or another screen.
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the presenter's subscriptions from calling back into a destroyed
        // activity; RxJava also disposes anything added to the composite afterwards.
        disposables.dispose()
    }

    private fun onBackupClicked() {
        returnResult = true
        presenter.setNextEnabled(true)
    }

    private fun onBackupLaterClicked() {
        showNoBackupAlert()
    }

    private fun showNoBackupAlert() {
        val title = getString(R.string.alert)
        val message = getString(R.string.no_backup_alert)
        val buttonLabelNeutral = getString(R.string.i_will_backup_later)
            val buttonLabelPositive = getString(R.string.backup_now)
        // The neutral label means backing up later and the positive one means backing up now;
        // WalletSwitchListener receives the user's choice.
        materialDialogUtil.show(title , message, buttonLabelNeutral, buttonLabelPositive,  WalletSwitchListener(this))
    }

    override fun showLoading(status: Boolean) {
        if (status)
            dialog.show()
        else
            dialog.hideLoading()
    }

    // Closes the loading dialog first, then routes with content: with returnResult true it opens
    // the backup instructions, otherwise it logs the skip event and picks the next screen by
    // wallet count.
    override fun onResult(content: String) {
        dialog.hideLoading()
        onDismiss()
        Toaster.ToastUtils.showToast(getString(R.string.wallet_created))
        if (returnResult) {
            BackupInstructionRouter.start(this, content)
            finish()
        } else {
            AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getSkipBackup())

            // When this is the only wallet (walletCount is 1) the user goes home; with two or more
            // wallets the account detail for content opens instead.
            if (presenter.walletCount == 1) {
                HomeRouter.start(this)
            } else {
                AccountDetailRouter.openAccountDetail(this, content)
            }
            finish()
        }
    }

    override fun addDisposable(disposable: Disposable) {
        this.disposables.add(disposable)
    }

    // Failures are only logged; the loading dialog stays open and the user gets no message.
    override fun onError(t: Throwable) {
        Logger.debug("onError: ${t.localizedMessage}")
    }

    override fun onDismiss() {
        dialog.dismiss()
    }

    override fun getContext(): Context {
        return this
    }

}
