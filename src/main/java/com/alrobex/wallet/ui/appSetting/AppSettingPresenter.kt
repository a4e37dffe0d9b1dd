/*
 * Drives the wallet settings screen. It reads the stored AppConfiguration into memory on init and
 * resume, pushes it to the view, and flips single flags (fingerprint, open-app passcode,
 * transaction passcode, notifications) both in memory and in the store. Turning a protected flag
 * off, or deleting the active wallet when a passcode exists, first opens the PIN screen with a
 * request code. onActivityResult maps each code back to its step once the result is OK. The
 * configuration field is state that most methods read, so init must run before the toggles, and a
 * confirmed deletion ends in completeSetup.
 */
package com.alrobex.wallet.ui.appSetting

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.text.InputType
import app.wallet.secret.AccountQuery
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.config.store.AppConfigurationStore
import app.environment.NetworkConfig
import app.navigation.BackupWalletInstructionRouter
import app.navigation.PinCodeAccessRouter
import app.storage.AppSettings
import app.storage.Logger
import app.storage.Toaster
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSettingPresenter(view: AppSettingPresenterView) : AppSettingView {

    /**
     * The view supplies the Context for strings, dialogs and system services; several paths cast
     * that Context to BaseActivity, so it must be one for the PIN and backup routes.
     */
    var view: AppSettingPresenterView = view
        private set
    private val walletDao = AccountQuery()
    private val localStore = AppConfigurationStore()
    /**
     * Holds a default AppConfiguration until init replaces it with the stored one; the toggles
     * change this copy in memory and persist each change through localStore.
     */
    private var configuration = AppConfiguration()
    private val restfulApi = TomoBlackRestfulClient()

    /**
     * Runs once a wallet deletion is confirmed, either directly when no passcode is set or after
     * PIN result 1994. It fires a deprecated-dApps request with errors mapped to an empty result
     * and loading shown on subscribe, resets the default configuration, sets the test-net alert,
     * rating and onboarding flags, and switches to mainnet. Last, it deletes the active wallet,
     * whose outcome goes to ToggleResultCallback.
     */
    private fun completeSetup() {
        restfulApi.getAllDeprecatedDApps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cast(Any::class.java)
                .onErrorReturn(EmptyJsonErrorFunction.INSTANCE)
                .doOnSubscribe { view.setLoading(true) }
                .subscribe()

        localStore.updateDefaultAppConfiguration()
        // Each preference write takes a fresh editor and applies on its own; the safe calls skip
        // the write when the editor is null.
        var editor = AppSettings.instance.requirePrefs().edit()
        editor?.putBoolean("show_test_net_alert", true)?.apply()
        editor = AppSettings.instance.requirePrefs().edit()
        editor?.putBoolean("show_rating", true)?.apply()

        AppSettings.instance.setOnboardingShown(true)
        NetworkConfig.saveNetworkId(NetworkConfig.mainnetId)
        walletDao.deleteActiveWallet(ToggleResultCallback(this))
    }

    /**
     * Builds (wallet, isActive) pairs for the view by comparing each wallet address with the
     * stored active address case-insensitively; every matching wallet is flagged.
     */
    private fun loadWallets() {
        val address = AppSettings.getInstance(view.getContext()).activeWallet
        var hasActiveWallet = false

        val wallets = ArrayList<Pair<TomoWallet, Boolean>>()
        walletDao.getWallets(true).forEach { tomoWallet ->
            if (tomoWallet.address.toLowerCase() == address.toLowerCase()) {
                wallets.add(Pair(tomoWallet, true))
                hasActiveWallet = true
            } else {
                wallets.add(Pair(tomoWallet, false))
            }
        }

        // Select the first wallet available if there is not active wallet
        if (!hasActiveWallet && wallets.size > 0) {
            // Example: wallets A and B with a stored address matching neither become (A, true),
            // (B, false); with no wallets nothing is flagged and an empty list is shown.
            val pair = wallets[0]
            wallets[0] = Pair(pair.first, true)
        }

        view.showWallets(wallets)
    }

    private fun showDeleteWalletDialog() {
        // Show dialog confirm delete wallet
        MaterialDialog(view.getContext()).apply {
            title(R.string.confirm_your_action)
            message(R.string.delete_wallet_msg)
            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel) { it.dismiss() }
            // maxLength 4 matches the four trailing address characters that confirmDeleteWallet
            // checks the typed text against.
            input(hint = "", inputType = InputType.TYPE_CLASS_TEXT, maxLength = 4) { _, charSequence ->
                confirmDeleteWallet(charSequence.toString())
            }
        }.show()
    }

    /**
     * Flips enableFingerprint in memory and persists it, showing the updated message through
     * showError before the save is requested. Reached directly when fingerprint is off, or after
     * PIN result 1964 when it is on.
     */
    private fun toggleFingerprint() {
        view.showError(view.getContext().getString(R.string.updated))
        val newValue = !configuration.enableFingerprint
        configuration.enableFingerprint = newValue
        localStore.setFingerprintEnabled(newValue, ToggleTransferCallback(this))
    }

    /**
     * Same pattern for authToOpenApp, but the view is redrawn from the in-memory value right after
     * the save is requested.
     */
    private fun togglePasscode() {
        view.showError(view.getContext().getString(R.string.updated))
        val newValue = !configuration.authToOpenApp
        configuration.authToOpenApp = newValue
        localStore.setAuthenticateToOpenApp(newValue, AppConfigSaveCallback(this))
        view.showSettings(configuration)
    }

    /**
     * Flips authToConfirmTransaction; called from toggleAuthToConfirmTransaction when the flag is
     * off, or after PIN result 1993.
     */
    private fun toggleAutoLock() {
        view.showError(view.getContext().getString(R.string.updated))
        val newValue = !configuration.authToConfirmTransaction
        configuration.authToConfirmTransaction = newValue
        localStore.setAuthenticateToConfirmTx(newValue, ToggleTransferSaveCallback(this))
    }

    /**
     * True only when a passcode exists (authType not 0), fingerprint hardware is present,
     * USE_FINGERPRINT is granted, at least one fingerprint is enrolled and the lock screen is
     * secured; the checks short-circuit in that order.
     */
    override fun canUseFingerprint(): Boolean {
        if (configuration.authType == 0) {
            return false
        }
        val keyguardManager = view.getContext().getSystemService("keyguard") as KeyguardManager
        val androidKeyStore = FingerprintManagerCompat.from(view.getContext())
        return androidKeyStore.isHardwareDetected &&
                ContextCompat.checkSelfPermission(
                    view.getContext(),
                    Manifest.permission.USE_FINGERPRINT
                ) == PackageManager.PERMISSION_GRANTED &&
                androidKeyStore.hasEnrolledFingerprints() &&
                keyguardManager.isKeyguardSecure
    }

    /**
     * Flips the notification setting. When notifications are on, the token
     * is unregistered; when off, it is registered with every wallet's address and name. The negated flag is stored before the request subscribes. Any exception is
     * logged and swallowed.
     */
    override fun toggleNotification() {
        try {
            val walletAddressList = ArrayList<String>()
            val walletNameList = ArrayList<String>()
            walletDao.getWallets(false).forEach {
                walletAddressList.add(it.address)
                // Commas in names become spaces because names are sent as one comma-joined string:
                // 'Main, savings' becomes 'Main  savings', so names and addresses keep the same
                // positions. Null or empty names use the unnamed-account string.
                walletNameList.add((if (it.walletName.isNullOrEmpty()) view.getContext().getString(R.string.unname_account) else it.walletName).replace(",", " "))
            }
            val walletAddresses = walletAddressList.joinToString(",")
            val walletNames = walletNameList.joinToString(",")
            // The current flag picks the request: on means unregister these addresses, off means
            // register the stored FCM token with them.
            val singleton = if (configuration.enableNotification) {
                restfulApi.unregisterFcmToken(walletAddresses)
            } else {
                restfulApi.registerFcmToken(AppSettings.getInstance(view.getContext()).fcmToken, walletAddresses, walletNames)
            }

            localStore.isEnableNotification(!configuration.enableNotification, AppConfigCallback(this))
            singleton
                    .doOnNext(EmptyResultConsumer.INSTANCE)
                    .onErrorReturn(EmptyJsonErrorMapper.INSTANCE)
                    .doOnSubscribe(SettingsResultConsumer<Any>(this))
                    .subscribe()
        } catch (e: Throwable) {
            Logger.error("AppSettingPresenter > onNotificationToggleBtnClicked: ${e.localizedMessage}")
        }
    }

    /**
     * Needs a passcode first. Turning the flag off goes through the PIN screen with code 1992 and
     * flips only on RESULT_OK; turning it on flips at once.
     */
    override fun toggleAuthToOpenApp() {
        if (configuration.authType == 0) {
            view.showError(view.getContext().getString(R.string.please_enable_pass_code_first))
            return
        }

        if (configuration.authToOpenApp) {
            PinCodeAccessRouter.startForResult(
                view.getContext() as BaseActivity,
                configuration,
                0,
                1992
            )
            return
        }

        togglePasscode()
    }

    override fun getAccountCount(): Int {
        // Counts wallets from the same getWallets(true) query that loadWallets lists.
        return walletDao.getWallets(true).size
    }

    /**
     * Same gate as toggleAuthToOpenApp: turning it off requires the PIN screen (1993), turning it on does
     * not.
     */
    override fun toggleAuthToConfirmTransaction() {
        if (configuration.authType == 0) {
            view.showError(view.getContext().getString(R.string.please_enable_pass_code_first))
            return
        }

        if (configuration.authToConfirmTransaction) {
            PinCodeAccessRouter.startForResult(
                view.getContext() as BaseActivity,
                configuration,
                0,
                1993
            )
            return
        }

        toggleAutoLock()
    }

    /**
     * Toggles fingerprint unlock: when it is on, the PIN screen with code 1964 must succeed before
     * it is turned off; when it is off, it is turned on directly.
     */
    override fun showAccountList() {
        if (configuration.enableFingerprint) {
            PinCodeAccessRouter.startForResult(
                view.getContext() as BaseActivity,
                configuration,
                0,
                1964
            )
            return
        }

        toggleFingerprint()
    }

    /**
     * Wallets whose createFrom equals WalletType.directDeleteType() skip the confirmation dialog;
     * all others must type the last four address characters first. Either path then needs the PIN
     * (code 1994) when a passcode exists, or otherwise goes straight to completeSetup.
     */
    override fun deleteActiveWallet(typedSuffix: String) {
        val wallet = walletDao.getActiveWallet(true)
        if (wallet?.createFrom == WalletType.directDeleteType()) {
            // Open pin code screen if a passcode is set
            if (configuration.authType == 0) {
                completeSetup()
            } else {
                val context = view.getContext() as BaseActivity
                PinCodeAccessRouter.startForResult(
                    context,
                    configuration,
                    0,
                    1994
                )
            }
            return
        }

        showDeleteWalletDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes are the ones passed to PinCodeAccessRouter.startForResult
        when (requestCode) {
            // Any result other than RESULT_OK, and any request code not listed here, leaves the
            // settings unchanged.
            1964 -> if (resultCode == Activity.RESULT_OK) {
                this.toggleFingerprint()
            }

            1992 -> if (resultCode == Activity.RESULT_OK) {
                togglePasscode()
            }

            1993 -> if (resultCode == Activity.RESULT_OK) {
                toggleAutoLock()
            }

            1994 -> if (resultCode == Activity.RESULT_OK) {
                completeSetup()
            }

            // On success, 1995 opens the backup wallet instruction screen.
            1995 -> if (resultCode == Activity.RESULT_OK) {
                val context = view.getContext() as BaseActivity
                BackupWalletInstructionRouter.openBackupWalletInstruction(context)
            }
        }
    }

    override fun init() {
        // The !! throws if the store returns no configuration; the stored copy replaces the
        // in-memory one, including flags flipped earlier.
        configuration = localStore.readSingle()!!
        Logger.debug("init: $configuration")

        view.showSettings(configuration)
        // Passes the create-passcode label when no passcode exists (authType 0), otherwise the
        // update-passcode label.
        view.setAccountCount(if (configuration.authType == 0) R.string.create_passcode else R.string.update_passcode)
        loadWallets()
    }

    /**
     * Opens the PIN screen in mode 1 when no passcode exists and mode 2 otherwise, without a
     * request code.
     */
    override fun openPasscodeScreen() {
        if (configuration.authType == 0) {
            val context = view.getContext() as BaseActivity
            PinCodeAccessRouter.startForResult(
                context,
                configuration,
                1
            )
        } else {
            val context = view.getContext() as BaseActivity
            PinCodeAccessRouter.startForResult(
                    context,
                    configuration,
                    2
            )
        }
    }

    // Compares the text typed in the delete dialog with the active wallet's address
    private fun confirmDeleteWallet(input: String) {
        // Both sides are lowercased, so case does not matter: an active address ending in 9aF3
        // accepts 9af3 or 9AF3. An address shorter than four characters is compared whole.
        val text = input.toLowerCase()
        if (text != walletDao.getActiveAddress().takeLast(4).toLowerCase()) {
            // Wrong address, show error
            Toaster.show(R.string.wrong_address)
            return
        }

        // After a match the same gate as deleteActiveWallet applies: completeSetup directly
        // without a passcode, otherwise PIN code 1994.
        if (configuration.authType == 0) {
            completeSetup()
        } else {
            val context = view.getContext() as BaseActivity
            PinCodeAccessRouter.startForResult(
                context,
                configuration,
                0,
                1994
            )
        }
    }

    override fun resume() {
        // Re-reading on every resume picks up whatever the store now holds and refreshes the
        // wallet list.
        init()
    }

    companion object {
        @JvmStatic fun getConfiguration(presenter: AppSettingPresenter) = presenter.configuration
        @JvmStatic fun setConfiguration(presenter: AppSettingPresenter, configuration: AppConfiguration) { presenter.configuration = configuration }
        @JvmStatic fun submitAddress(presenter: AppSettingPresenter, input: String) = presenter.confirmDeleteWallet(input)
    }
}
