/*
 * Shows one wallet's details and lets the user rename it, delete it and open its backup and
 * security actions. onCreate binds the click listeners first, then builds an
 * AccountDetailPresenter and calls init. The presenter then updates the screen through
 * showContent, showAddress, setProcessing, onWalletDeleted, onDataLoaded and onError. Activity
 * results and resume events go to the presenter. The loading flag set by setProcessing blocks the
 * back button, and the allowSwitchKey intent extra, which defaults to true, decides whether the
 * switch button is shown.
 */
package com.alrobex.wallet.ui.accountDetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.res.ViewIds
import app.navigation.AccountDetailRouter
import app.navigation.HomeRouter
import app.navigation.SplashNavigator
import app.storage.Logger
import app.storage.Toaster
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType

class AccountDetailActivity : BaseActivity(), WalletDetailView {

    /**
     * Stays null until onCreate builds it. Every use in this file goes through ?., so a click or
     * callback that arrives earlier is dropped rather than crashing.
     */
    internal var presenter: AccountDetailActions? = null

    /**
     * Holds the last value passed to setProcessing, and onBackPressed reads it.
     */
    private var loading: Boolean = false

    /**
     * The positive button asks the presenter to remove the wallet and then closes the dialog.
     * Cancel only closes it.
     */
    internal fun showDeleteDialog() {
        val builder = MaterialDialog(this)
        builder.title(R.string.be_careful)
        builder.message(R.string.you_are_about_to_remove)
        builder.positiveButton(R.string.delete_wallet, null, {
            presenter?.removeWallet()
            it.dismiss()
        })
        builder.negativeButton(R.string.cancel, null, {
            it.dismiss()
        })
        builder.show()
    }

    /**
     * Every result goes to the presenter unfiltered, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Must run after setContentView so the views exist. The address container gets its listener
     * later, in showContent, because that listener needs the loaded wallet.
     */
    private fun bindClickListeners() {
        findViewById<FontText>(ViewIds.edtWalletName).setOnClickListener(FirstActionClickListener(this))
        findViewById<TWButton>(ViewIds.btnSwitchToWallet).setOnClickListener(NameSaveClickListener(this))
        findViewById<LinearLayout>(ViewIds.btnDeleteWallet).setOnClickListener(SecondActionClickListener(this))

        findViewById<LinearLayout>(ViewIds.btnBackupWallet).setOnClickListener(CopyAddressClickListener(this))

        findViewById<LinearLayout>(ViewIds.btnShowPrivateKey).setOnClickListener(ShowRenameClickListener(this))
        findViewById<LinearLayout>(ViewIds.btnShowPassphrase).setOnClickListener(ShowDeleteClickListener(this))
    }

    override fun onBackPressed() {
        // Back presses are ignored until setProcessing(false) clears the flag.
        if (loading) return

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_detail)

        setupToolbar(true)

        bindClickListeners()

        // The listeners are already bound at this point, so a click that comes first finds a null
        // presenter and does nothing.
        presenter = AccountDetailPresenter(this)
        presenter?.init()
    }

    /**
     * Logs the error and toasts its localized message. The screen state is left as it is.
     */
    override fun onError(t: Throwable) {
        Logger.error("AccountDetailActivity > onError: " + t)
        Toast.makeText(this, t.localizedMessage, Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
    }

    /**
     * Any exception is logged and swallowed, so views updated before the failure keep their new
     * values.
     */
    override fun showContent(content: TomoWallet) {
        try {
            setTitle(
                if (content.walletName.isNullOrEmpty())
                    getString(R.string.unname_account)
                else
                    content.walletName
            )

            findViewById<FontText>(ViewIds.txtAddress).text = content.address

            findViewById<FontText>(ViewIds.edtWalletName).text = content.walletName.orEmpty()

            findViewById<LinearLayout>(ViewIds.containerAddress).setOnClickListener(ExportWalletClickListener(this, content))

            // Watch-only wallets hide both the backup and security sections, whatever their backup
            // status.
            if (content.createFrom == WalletType.getWatchOnlyType()) {
                findViewById<LinearLayout>(ViewIds.containerBackup).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.containerSecurity).visibility = View.GONE
            } else {
                // A backupStatus of 1 shows the security section and hides the backup prompt. Any
                // other value, for example 0, does the reverse.
                if (content.backupStatus == 1) {
                    findViewById<LinearLayout>(ViewIds.containerSecurity).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.containerBackup).visibility = View.GONE
                    // The passphrase button is hidden for private-key wallets and shown for
                    // mnemonic wallets. Any other type leaves its visibility unchanged.
                    when (content.createFrom) {
                        WalletType.getPrivateKeyType() -> {
                            findViewById<LinearLayout>(ViewIds.btnShowPassphrase).visibility = View.GONE
                        }
                        WalletType.getMnemonicType() -> {
                            findViewById<LinearLayout>(ViewIds.btnShowPassphrase).visibility = View.VISIBLE
                        }
                    }
                } else {
                    findViewById<LinearLayout>(ViewIds.containerSecurity).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.containerBackup).visibility = View.VISIBLE
                }
            }

            // A missing extra counts as true, so the button shows unless the caller passed false.
            findViewById<TWButton>(ViewIds.btnSwitchToWallet).visibility =
                if (intent.getBooleanExtra(AccountDetailRouter.allowSwitchKey, true)) View.VISIBLE else View.GONE
        } catch (e: Throwable) {
            Logger.error("AccountDetailActivity > showContent: " + e.localizedMessage)
        }
    }

    override fun setProcessing(processing: Boolean) {
        loading = processing
        findViewById<LinearLayout>(ViewIds.containerLoading).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * When isEmpty is false, only this screen closes. When it is true, the app goes through the
     * splash navigator instead.
     */
    override fun onWalletDeleted(isEmpty: Boolean) {
        Toast.makeText(this, R.string.wallet_deleted, Toast.LENGTH_SHORT).show()
        if (!isEmpty) {
            finish()
            return
        }
        SplashNavigator.navigate(this)
    }

    override fun onDataLoaded() {
        HomeRouter.openHome(this)
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Applies a new name to both the title and the name field, with an empty name replaced by the
     * unnamed-account string. For example, "" shows the placeholder while "Savings" shows as is.
     * An updated toast follows.
     */
    override fun showAddress(name: String) {
        try {
            val title = if (name.isEmpty())
                getString(R.string.unname_account)
            else
                name

            setTitle(title)
            Toaster.ToastUtils.show(R.string.updated)
            findViewById<FontText>(ViewIds.edtWalletName).text = title
        } catch (e: Throwable) {
            Logger.error("AccountDetailActivity > onNameUpdated: " + e.localizedMessage)
        }
    }

    /**
     * Opens an input prefilled with the current name field, limited to 50 characters, with
     * sentence capitalization and empty input refused. Null is passed as the text of both buttons.
     */
    internal fun showChangeNameDialog() {
        try {
            val builder = MaterialDialog(this)
            builder.title(R.string.name_your_wallet)

            val inputMaxLength = 50
            val edtWalletName = findViewById<FontText>(ViewIds.edtWalletName)

            builder.input(
                null,
                null,
                edtWalletName.text,
                null,
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                inputMaxLength,
                allowEmpty = false
            )
            builder.negativeButton(null, null, CloseDialogLambda.instance)
            builder.positiveButton(null, null, RenameWalletLambda(this))
            builder.cancelable(true)
            builder.show()
        } catch (e: Throwable) {
            Logger.error("AccountDetailActivity > showChangeNameDialog: " + e.localizedMessage)
        }
    }

    /**
     * Static accessors that let code outside the class reach the presenter and open the rename and
     * delete dialogs.
     */
    companion object {
        @JvmStatic fun getActions(activity: AccountDetailActivity) = activity.presenter
        @JvmStatic fun onFirstActionClicked(activity: AccountDetailActivity) = activity.showChangeNameDialog()
        @JvmStatic fun onSecondActionClicked(activity: AccountDetailActivity) = activity.showDeleteDialog()
    }
}
