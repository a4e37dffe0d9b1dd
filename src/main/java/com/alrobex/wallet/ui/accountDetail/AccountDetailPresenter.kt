/*
 * Presenter for an account detail screen that loads one wallet from the "address" extra of the
 * hosting activity's intent and then runs actions on it. Actions on key material or removal go
 * through a PIN screen when appConfiguration.authType is non-zero. After the PIN screen,
 * onActivityResult continues the same action, picked by request code 1994, 1996 or 1997. With
 * authType 0 these actions run at once. The view's context is cast to BaseActivity throughout, so
 * the view must be hosted by one.
 */
package com.alrobex.wallet.ui.accountDetail

import android.app.Activity
import android.content.Intent
import android.text.InputType
import app.chain.util.AddressUtils
import app.config.store.AppConfigurationStore
import app.token.account.AccountTokenInteractor
import app.wallet.secret.AccountQuery
import app.navigation.BackupPrivateKeyRouter
import app.navigation.BackupWalletInstructionRouter
import app.navigation.MnemonicViewRouter
import app.navigation.PinCodeAccessRouter
import app.storage.AppSettings
import app.storage.Logger
import app.storage.Toaster
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import com.alrobex.wallet.custom.exception.WalletDontExistedException
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountDetailPresenter(view: WalletDetailView?) : AccountDetailActions {
    /**
     * Most entry points return early when this is null, so calls that arrive after the view is
     * gone do nothing.
     */
    var view: WalletDetailView? = view
        private set
    internal val walletManager: AccountQuery = AccountQuery()
    private val tomoBlackRestful: TomoBlackRestfulClient = TomoBlackRestfulClient()
    /**
     * Only init sets this. It stays null until init runs, or when no wallet matches the address,
     * yet several methods dereference it with !! and so assume init succeeded.
     */
    internal var wallet: TomoWallet? = null
    /**
     * init replaces this from the store, so the default instance is only seen before the first
     * init.
     */
    private var appConfiguration: AppConfiguration =
        AppConfiguration()

    /**
     * Reloads the configuration and the wallet on each resume, so a PIN setting changed on another
     * screen takes effect here.
     */
    override fun resume() {
        init()
    }

    override fun removeWallet() {
        if (view == null) {
            return
        }

        // Example: an imported wallet with authType 2 opens the PIN screen with code 1994, and
        // onActivityResult deletes the wallet on RESULT_OK. With authType 0 the wallet is deleted
        // at once, without the suffix dialog.
        if (wallet?.createFrom == WalletType.IMPORTED.value()) {
            if (appConfiguration.authType != 0) {
                // check pin
                PinCodeAccessRouter.startForResult(view!!.context as BaseActivity, appConfiguration, 0, 1994)
            } else {
                removeWallet2()
            }
            return
        }
        // Any other createFrom value, including that of a null wallet, leads to the typed-suffix
        // confirmation instead.
        showRemoveWalletDialog()
    }

    override fun showRenameDialog() {
        if (view == null) {
            return
        }
        // With a PIN, request code 1996 makes onActivityResult open the private-key backup screen
        // after a successful check. Without a PIN it opens directly.
        if (appConfiguration.authType != 0) {
            // check pin
            PinCodeAccessRouter.startForResult(view!!.context as BaseActivity, appConfiguration, 0, 1996)
        } else {
            val activity = view!!.context as BaseActivity
            BackupPrivateKeyRouter.openBackupPrivateKey(activity, wallet?.address)
        }
    }

    override fun showDeleteDialog() {
        if (view == null) {
            return
        }
        // Same pattern as above, but with code 1997 and the mnemonic view.
        if (appConfiguration.authType != 0) {
            // check pin
            PinCodeAccessRouter.startForResult(view!!.context as BaseActivity, appConfiguration, 0, 1997)
        } else {
            val activity = view!!.context as BaseActivity
            MnemonicViewRouter().startMnemonicView(activity, wallet?.address)
        }
    }

    override fun init() {
        Logger.info("AccountDetailPresenter > init: ")
        val act = view?.context as BaseActivity

        // The address comes from the hosting activity's intent, so init needs the view attached.
        val address = act.intent.getStringExtra("address")
        // The store read is forced with !!, so init expects a saved configuration to exist.
        appConfiguration =
            AppConfigurationStore().readSingle()!!
        // A missing or malformed address reports an error to the view and leaves the wallet field
        // unchanged.
        if (address == null || !AddressUtils.isValidAddress(address)) {
            view?.onError(WalletDontExistedException("WalletDon'tExistedException 2"))
            return
        } else {

            wallet = walletManager.getWalletByAddress(address, true)
            // A valid address with no stored wallet returns silently, without calling onError.
            if (wallet == null) {
                return
            }
            view?.showContent(wallet!!)
        }
    }

    /**
     * Makes the loaded wallet the active one in AppSettings, then shows a toast built from
     * switch_to_wallet with the wallet name first and the address second.
     */
    override fun showMessage(name: String) {
        if (wallet == null) {
            // The elvis yields Unit when the view is also null, so the method ends in either case.
            return view?.onError(WalletDontExistedException("WalletDon'tExistedException 1")) ?: Unit
        }

        val appConfig = AppSettings.init(view!!.context)
        appConfig.setActiveWallet(wallet!!.address)

        val message = String.format(view!!.context.getString(R.string.switch_to_wallet), wallet!!.walletName, wallet!!.address)
        Toaster.show(message)
        view?.onDataLoaded()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (view == null) {
            return
        }
        Logger.info("AccountDetailPresenter > onActivityResult: ")
        // Each branch acts only on RESULT_OK, so a cancelled PIN screen or an unknown request code
        // does nothing.
        when (requestCode) {

            1996 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val act = view!!.context as BaseActivity
                    BackupPrivateKeyRouter.openBackupPrivateKey(act, wallet?.address)
                }
            }

            // Code 1995 opens the backup instructions screen once the result is OK.
            1995 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val act = view!!.context as BaseActivity

                    BackupWalletInstructionRouter.openBackupWalletInstruction(act)
                }
            }

            1994 -> {
                if (resultCode == Activity.RESULT_OK) {
                    removeWallet2()
                }
            }

            1997 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val activity = view!!.context as BaseActivity
                    MnemonicViewRouter().startMnemonicView(activity, wallet?.address)
                }
            }
        }
    }

    override fun renameWallet(name: String) {
        try {
            // The name is set on the in-memory wallet before the store update runs. The callback
            // receives this presenter and the new name.
            wallet?.walletName = name

            walletManager.update(wallet!!, 0, 0,
                UpdateWalletNameCallback(this, name))

        } catch (e: Throwable) {
            // Any throwable, including one from the !! on a null wallet, is logged and passed to
            // the view.
            Logger.error("AccountDetailPresenter > updateName: ${e.localizedMessage}")
            view?.onError(e)
        }
    }

    private fun removeWallet2() {
        try {
            // The callback holds this presenter, so the delete result is reported back through it.
            walletManager.delete(wallet!!, WalletLoadCallback(this))

        } catch (e: Throwable) {
            Logger.error("AccountDetailPresenter > removeWallet: ${e.localizedMessage}")
            view?.onError(e)
        }
    }

    /**
     * Sends the new name to the remote API, keyed by the address, with a flag that is true for
     * imported wallets. It is reached through the companion's updateWalletName.
     */
    private fun uploadWalletName(newName: String) {
        val hashedId = wallet!!.address
        val body =
            tomoBlackRestful.updateWalletName(hashedId, newName, wallet!!.createFrom == WalletType.IMPORTED.value())

        // The request runs on the io scheduler and results arrive on the main thread. Processing
        // is shown at subscribe, and onErrorReturn turns a failure into a value, so subscribe
        // without an error handler still gets a normal end.
        body.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { view?.setProcessing(true) }
            .doOnNext(UpdateWalletNameSuccess<Any>(this, newName))
            .doOnError(UpdateWalletNameError<Any>(this))
            .onErrorReturn(UpdateWalletNameErrorReturn<Any, Any>(this))
            .subscribe()
    }

    /**
     * The removeWallet flag is handed to the success consumer. Errors go to a shared logging
     * consumer and are then replaced by a fixed return value.
     */
    internal fun signOutFcm(removeWallet: Boolean) {
        try {
            val body = tomoBlackRestful.unregisterFcmToken(wallet?.address)

            body.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { view?.setProcessing(true) }
                .doOnNext(SignOutResultConsumer<Any>(this, removeWallet))
                .doOnError(LogSignOutErrorConsumer.instance)
                .onErrorReturn(SignOutErrorReturn.INSTANCE)
                .subscribe()

        } catch (e: Throwable) {
            Logger.error("AccountDetailPresenter > signOutFCM: ${e.localizedMessage}")
            view?.onError(e)
        }
    }

    internal fun removeAccountToken() {
        try {

            // Failures here are only logged and never shown to the view.
            AccountTokenInteractor().deleteAccount(wallet!!.address, null)
        } catch (e: Throwable) {
            Logger.error("AccountDetailPresenter > removeAccountToken: ${e.localizedMessage}")
        }
    }

    // asks the user to type the last 4 characters of the address before removing the wallet
    private fun showRemoveWalletDialog() {
        if (view == null) {
            return
        }
        val context = view!!.context
        val dialog = MaterialDialog(context)
        dialog.title(R.string.confirm_your_action)
        dialog.message(R.string.delete_wallet_msg)
        dialog.positiveButton(R.string.confirm)
        dialog.negativeButton(R.string.cancel, click = DismissOnlyLambda.instance)
        dialog.input(hint = "", inputType = InputType.TYPE_CLASS_TEXT, maxLength = 4) { _, text ->
            checkAddressSuffix(text.toString())
        }
        dialog.show()
    }

    /**
     * Called from the dialog's input callback and from the companion's setText.
     */
    private fun checkAddressSuffix(text: String) {
        if (view == null) {
            return
        }
        // Both the typed text and the stored address suffix are lowercased. With no wallet loaded,
        // the right side is null and never matches, so the wrong-address toast shows.
        if (text.toLowerCase() == wallet?.address?.takeLast(4)?.toLowerCase()) {
            // A match takes the same PIN-or-delete path as removeWallet and reuses request code
            // 1994. Example: an address ending "AbCd" with typed text "ABcd" compares "abcd" to
            // "abcd" and matches.
            if (appConfiguration.authType != 0) {
                // check pin
                PinCodeAccessRouter.startForResult(view!!.context as BaseActivity, appConfiguration, 0, 1994)
            } else {
                removeWallet2()
            }
        } else {
            Toaster.show(R.string.wrong_address)
        }
    }

    /**
     * Static entry points that let outside code reach the private upload and suffix check on a
     * given presenter.
     */
    companion object {
        @JvmStatic fun updateWalletName(presenter: AccountDetailPresenter, name: String) = presenter.uploadWalletName(name)
        @JvmStatic fun setText(presenter: AccountDetailPresenter, text: String) = presenter.checkAddressSuffix(text)
    }
}
