/*
 * Runs a paged wallet import screen where page 1 edits a private key or recovery phrase in
 * edtPrivateKey, page 2 edits an address in edtAddress, and Back returns to page 0. Button and
 * keyboard listeners call the companion functions, which run the private methods that read a field
 * and pass its text to the presenter. The presenter answers through the ImportWalletView callbacks
 * to drive the loading dialog, toasts, the paste button and navigation. setupViews must run after
 * setContentView because it builds the dialog and presenter. onDestroy removes the layout listener
 * and disposes the import subscriptions.
 */
package com.alrobex.wallet.ui.importWallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.navigation.AccountDetailRouter
import app.navigation.HomeRouter
import app.navigation.QRDecodeRouter
import app.storage.KeyboardUtils
import app.storage.Logger
import app.storage.TextStyler
import app.storage.Toaster
import app.storage.TouchListener
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.view.LoadingDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_import_wallet.*

class ImportWalletActivity : BaseActivity(), ImportWalletView {

    // Assigned near the end of setupViews, so any use before onCreate throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: ImportWalletPageView
    // Collects the subscriptions passed in through showImportResult, so onDestroy can stop all of
    // them with one call.
    private val disposables = CompositeDisposable()
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        KeyboardLayoutListener(this)
    // Stops addLayoutListener from registering twice and tells onDestroy whether there is a
    // listener to remove.
    private var layoutListenerAdded = false
    // Built in setupViews; showLoading, showWalletName and showError all need it to exist.
    private lateinit var dialog: LoadingDialog


    override fun getContext(): Context = this

    // Entry points for the listener objects: goBack runs importAddress, importWallet opens the QR
    // scanner, restoreWallet runs importPrivateKey, and the keyboard callbacks hide the paste
    // button or recheck the clipboard.
    companion object {
        fun goBack(activity: ImportWalletActivity) = activity.importAddress()

        fun importWallet(activity: ImportWalletActivity) = activity.openQrScanner()

        fun restoreWallet(activity: ImportWalletActivity) = activity.importPrivateKey()

        fun onKeyboardShown(activity: ImportWalletActivity) = activity.hidePasteButton()

        fun onKeyboardHidden(activity: ImportWalletActivity) = activity.requestPasteFromClipboard()

        fun getDialog(activity: ImportWalletActivity): LoadingDialog = activity.dialog
    }

    // Puts a scanned QR result into the field of the current page
    private fun setInputText(result: String) {
        val viewpager = viewPager
        // Page 0 and any other index drop the scanned text.
        when (viewpager.currentItem) {
            1 -> {
                edtPrivateKey.setText(result.trim())
            }
            2 -> {
                edtAddress.setText(result.trim())
            }
        }
    }

    private fun requestPasteFromClipboard() {
        val viewpager = viewPager
        // The presenter checks the clipboard against the rules for this page and replies through
        // showMessage.
        presenter.showPage(viewpager.currentItem)
    }

    private fun addLayoutListener() {
        if (layoutListenerAdded) return
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        layoutListenerAdded = true
    }

    private fun hidePasteButton() {
        btnPaste.visibility = View.GONE
    }

    private fun importPrivateKey() {
        val privateKey = edtPrivateKey.text.toString()
        // The presenter sorts this text into a twelve-word phrase, a private key, or an error.
        presenter.showAddress(privateKey)
    }

    private fun importAddress() {
        val address = edtAddress.text.toString()
        // The presenter checks this as an address and imports it as a watched wallet.
        presenter.showPrivateKey(address)
    }

    private fun openQrScanner() {
        QRDecodeRouter.openScanner(this)
    }

    private fun setupViews() {
        viewPager.setPagingEnabled(false)
        // Without the extra, the default of false hides the create button.
        btnCreateWallet.visibility =
            if (intent.getBooleanExtra("includeCreateWallet", false)) View.VISIBLE else View.GONE
        addLayoutListener()
        btnImportAsPhrase.setOnTouchListener(
            TouchListener(
                FirstTabClickListener(this)
            )
        )
        btnImportAsAddress.setOnTouchListener(
            TouchListener(
                SecondTabClickListener(this)
            )
        )
        btnCreateWallet.setOnTouchListener(
            TouchListener(
                GuideClickListener(this)
            )
        )
        btnAddressQr.setOnClickListener(
            ImportButtonClickListener(this)
        )
        btnKeyQr.setOnClickListener(
            SecondImportButtonClickListener(
                this
            )
        )
        btnImportKey.setOnClickListener(RestoreClickListener(this))
        btnImportAddress.setOnClickListener(BackClickListener(this))
        btnPaste.setOnClickListener(PasteClickListener(this))
        dialog = LoadingDialog(this, DialogDismissListener(this))
        // init calls onImportResult right away, which may clear edtPrivateKey or finish, so the
        // layout must already be set.
        presenter = ImportWalletPresenter(this)
        presenter.init()
    }

    override fun showImportResult(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan that returns data changes a field.
        if (requestCode == QRDecodeRouter.requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getStringExtra(QRDecodeRouter.resultKey)
                setInputText(result)
            }
        }
    }

    override fun onBackPressed() {
        KeyboardUtils.hideKeyboardFromFocus(this)
        val viewpager = viewPager
        // On page 1 or 2, Back clears both fields and animates to page 0 instead of closing the
        // screen.
        if (viewpager.currentItem == 0) {
            super.onBackPressed()
        } else {
            edtAddress.setText("")
            edtPrivateKey.setText("")
            viewPager.setCurrentItem(0, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(R.layout.activity_import_wallet)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (layoutListenerAdded) {
            rootView.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
        }
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so no menu selection falls through to the default handling.
        return true
    }

    override fun onImportResult(result: Any?) {
        // Throws ClassCastException for anything but a Boolean. The presenter passes
        // walletRepository.isLocked() here.
        val isExisted = result as Boolean
        handleImportResult(isExisted)
    }

    fun handleImportResult(result: Boolean) {
        // True shows the "already existed" toast and closes the screen; false only empties the key
        // field.
        if (result) {
            Toaster.show(R.string.wallet_already_existed)
            finish()
        } else {
            edtPrivateKey.text.clear()
        }
    }

    override fun showWalletName(address: String, static: Boolean) {
        dialog.hideLoading()
        dialog.dismiss()
        Logger.log("onImportSuccess")
        Toaster.show(R.string.wallet_imported)
        // When static is true, opens the account detail for the address and finishes. When false,
        // opens home and keeps this activity.
        if (static) {
            AccountDetailRouter.openAccountDetail(this, address, false)
            finish()
        } else {
            HomeRouter.openHome(this)
        }
    }

    override fun showError(why: String) {
        dialog.dismiss()
        Toaster.show(why)
        Logger.log("onImportFailed $why")
    }

    override fun showWalletAddress(mnemonic: String, invalidMnemonic: String?) {
        // A null invalidMnemonic does nothing. Otherwise the phrase is rewritten with that word in
        // red, and a toast names the word.
        if (invalidMnemonic != null) {
            edtPrivateKey.setText(
                TextStyler.applyBoldText(
                    mnemonic, ContextCompat.getColor(
                        this,
                        R.color.red
                    ), invalidMnemonic
                )
            )
            val message = String.format(
                getString(R.string.invalid_word), invalidMnemonic
            )
            Toaster.show(message)
        }
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            dialog.show()
        } else {
            // False only hides the spinner; showWalletName and showError dismiss the dialog.
            dialog.hideLoading()
        }
    }

    override fun showMessage(message: String?) {
        // Null hides the paste button. Any other text is shown in quotes with the button visible.
        if (message == null) {
            hidePasteButton()
        } else {
            txtPasteContent.text = "\"$message\""
            btnPaste.visibility = View.VISIBLE
        }
    }

}
