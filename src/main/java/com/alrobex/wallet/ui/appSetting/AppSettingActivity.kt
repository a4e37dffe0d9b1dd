/*
 * Drives the app settings screen. onCreate inflates the layout, runs setup, creates the presenter
 * in initViews and only then wires the click listeners, so every handler can reach the presenter.
 * onClick sends each row tap either to a presenter call or to a router. The presenter calls back
 * through the AppSettingPresenterView methods to render the switches, the wallet list and errors.
 * Each onResume asks the presenter to refresh. Subscriptions handed over via addDisposable are
 * held in one CompositeDisposable, which is cleared in onDestroy.
 */
package com.alrobex.wallet.ui.appSetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.afollestad.materialdialogs.MaterialDialog
import app.environment.ExplorerLinks
import app.navigation.AdvanceSettingRouter
import app.navigation.CommunityRouter
import app.navigation.SplashNavigator
import app.navigation.SwitchLanguageRouter
import app.storage.Toaster
import app.storage.TouchListener
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_app_setting.*

class AppSettingActivity : BaseActivity(), View.OnClickListener, AppSettingPresenterView {

    private lateinit var presenter: AppSettingView

    // Nothing is deleted here; the positive button hands the activity to ClearInputDialogAction,
    // so that action runs only after the user confirms in the dialog.
    private fun showDeleteWalletDialog() {
        MaterialDialog(this).apply {
            title(R.string.be_careful)
            message(R.string.you_are_about_to_remove)
            positiveButton(R.string.delete_wallet, click = ClearInputDialogAction(this@AppSettingActivity))
            negativeButton(R.string.cancel, click = DismissDialogAction.INSTANCE)
            show()
        }
    }

    private fun setupClickListeners() {
        btnToggleNotification.setOnClickListener(this)
        btnContact.setOnClickListener(this)
        btnPassCode.setOnClickListener(this)
        btnTogglePassCodeAcceptTransfer.setOnClickListener(this)
        btnTogglePassCodeUnlockWallet.setOnClickListener(this)
        btnRateApp.setOnClickListener(this)
        btnTermAndPrivacy.setOnClickListener(this)
        btnAdvancedSetting.setOnClickListener(this)
        btnDeleteWallet.setOnClickListener(this)
        btnCommunity.setOnClickListener(this)
        btnChangeLanguage.setOnClickListener(this)
        btnToggleFingerPrint.setOnClickListener(this)

        // The switches are display-only: taps land on the surrounding row buttons, whose handlers
        // go through the presenter, and the checked state is written back in showSettings.
        switchNotification.isClickable = false
        switchPassCodeUnlockWallet.isClickable = false
        switchPassCodeAcceptTransfer.isClickable = false
        switchFingerPrint.isClickable = false

        // The add-wallet row uses a touch listener wrapping its click handler instead of
        // setOnClickListener, so its taps never reach onClick.
        btnAddNewWallet.setOnTouchListener(TouchListener(AddAccountClickListener(this)))
    }

    private fun initViews() {
        // The !! assumes the activity theme supplies an action bar; without one these lines throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        val fingerprintManagerCompat = FingerprintManagerCompat.from(this)
        // The fingerprint wording is shown only when the device has fingerprint hardware and at
        // least one enrolled fingerprint; otherwise the plain passcode wording is used.
        if (fingerprintManagerCompat.hasEnrolledFingerprints() && fingerprintManagerCompat.isHardwareDetected) {
            txtPassCodeHeader2.text = getString(R.string.use_passcode_fingerprint_for)
        } else {
            txtPassCodeHeader2.text = getString(R.string.use_passcode_for)
        }
        txtAppVersion.text = getString(R.string.app_name) + " - V0.18"
        // The presenter must be assigned here, before setupClickListeners runs, so no click
        // reaches the lateinit field uninitialised.
        presenter = AppSettingPresenter(this)
        scrollToPassCodeIfNeeded()
    }

    private fun scrollToPassCodeIfNeeded() {
        // A missing "action" extra yields -1, so only an explicit value of 1 triggers the scroll.
        val scrollAction = intent.getIntExtra("action", -1)
        if (scrollAction == 1) {
            // Posting queues the scroll to run later on the view's message queue, not during
            // onCreate while the view is still being set up.
            scrollView.post(ScrollToBottomRunnable(this))
        }
    }

    override fun showError(why: String) {
        Toaster.showShort(why)
    }

    override fun setAccountCount(i: Int) {
        // i is a string resource id, not a count: passing R.string.create_passcode shows the dot
        // and hides the passcode options, while any other id hides the dot and shows the options.
        txtCreatePassCode.text = getString(i)
        imgPassCodeDot.visibility = if (i == R.string.create_passcode) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        passCodeSetingContainer.visibility = if (i == R.string.create_passcode) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun setTransferEnabled(transferEnabled: Boolean) {
        Toaster.show(R.string.wallet_deleted)
        SplashNavigator.open(this)
    }

    override fun showWallets(accounts: MutableList<Pair<TomoWallet, Boolean>>) {
        // Clearing first keeps repeated calls from stacking duplicate account rows.
        containerAccount.removeAllViews()
        accounts.forEach {
            val accountItemView = AccountItemView(it.first, it.second, this)
            containerAccount.addView(accountItemView.view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter sees every result this activity receives, after the base class has handled
        // it.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view. Views are matched by equality against the synthetic view
        // references, and any wired view not listed, such as btnContact, falls to the coming-soon
        // toast.
        when (v!!) {
            btnDeleteWallet -> showDeleteWalletDialog()
            btnPassCode -> presenter.openPasscodeScreen()
            btnTogglePassCodeAcceptTransfer -> presenter.toggleAuthToConfirmTransaction()
            btnTogglePassCodeUnlockWallet -> presenter.toggleAuthToOpenApp()
            btnToggleFingerPrint -> presenter.showAccountList()
            btnToggleNotification -> presenter.toggleNotification()
            btnCommunity -> CommunityRouter.open(this)
            btnAdvancedSetting -> AdvanceSettingRouter.open(this)
            btnRateApp -> ExplorerLinks.openMarketOrStore(this)
            btnChangeLanguage -> SwitchLanguageRouter.open(this)
            btnTermAndPrivacy -> ExplorerLinks.openUrl("https://wallet.example/term-conditions")
            else -> Toaster.show(R.string.coming_soon)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_setting)
        setup()
        initViews()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // presenter.resume runs on every return to the screen, not only after creation.
        presenter.resume()
    }

    override fun onDestroy() {
        // Clearing disposes every subscription added through addDisposable, so none of them keeps
        // running against this destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    private val disposables = CompositeDisposable()

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun showSettings(content: AppConfiguration) {
        switchPassCodeUnlockWallet.isChecked = content.authToOpenApp
        switchPassCodeAcceptTransfer.isChecked = content.authToConfirmTransaction
        switchNotification.isChecked = content.enableNotification
        // When the presenter reports that fingerprint cannot be used, the row is hidden and its
        // switch state is left untouched.
        if (presenter.canUseFingerprint()) {
            btnToggleFingerPrint.visibility = View.VISIBLE
            switchFingerPrint.isChecked = content.enableFingerprint
        } else {
            btnToggleFingerPrint.visibility = View.GONE
        }
    }

    override fun getContext(): Context {
        return this
    }

    companion object {
        /**
         * Exposes the private presenter to callers outside the class; reading it before initViews
         * has assigned it throws UninitializedPropertyAccessException.
         */
        @JvmStatic fun getPresenter(activity: AppSettingActivity) = activity.presenter
    }
}
