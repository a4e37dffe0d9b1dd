/*
 * Checks text from the import screen and turns it into stored wallets. Addresses become watched
 * wallets through walletRepository.watchWallet. Twelve-word phrases and private keys go through
 * the WalletService built in init, running on the IO scheduler and reporting on the main thread.
 * The companion functions expose the later steps: saving a created wallet, storing an imported
 * wallet's address, and registering the push token with every stored address. init must run first
 * because walletRepository and w3JLWallet are lateinit. The presenter also checks the clipboard
 * for the paste button.
 */
package com.alrobex.wallet.ui.importWallet

import android.content.ClipboardManager
import android.content.Context
import app.token.ClientBuilder
import app.token.WalletService
import app.chain.util.AddressUtils
import app.config.store.AppConfigurationStore
import app.wallet.secret.AccountQuery
import app.wallet.secret.WalletProvider
import app.environment.NetworkConfig
import app.storage.AppSettings
import app.storage.Logger
import com.weldazo.w3jl.entity.W3JLWallet
import com.alrobex.wallet.R
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImportWalletPresenter(var view: ImportWalletView) :
    ImportWalletPageView {

    companion object {
        @JvmStatic
        fun onWalletCreated(presenter: ImportWalletPresenter, w: W3JLWallet) = presenter.saveWallet(w)

        @JvmStatic
        fun onWalletImported(presenter: ImportWalletPresenter, w: TomoWallet) = presenter.persistWallet(w)

        @JvmStatic
        fun onWalletSaved(presenter: ImportWalletPresenter, address: String) = presenter.registerFcm(address)
    }

    /**
     * Set in init; any import before init throws.
     */
    private lateinit var walletRepository: WalletProvider
    private val walletStore = AppConfigurationStore()
    private val tomoBlackApi = TomoBlackRestfulClient()
    private lateinit var w3JLWallet: WalletService

    override fun init() {
        walletRepository = AccountQuery()
        val clientProvider = ClientBuilder()
        clientProvider.setContext(view.context)
        clientProvider.setNetworkProvider(NetworkConfig.getProvider())
        // The context and network provider are set on the builder before buildKeyStore reads them.
        w3JLWallet = clientProvider.buildKeyStore()
        // The activity treats true as "already existed" and finishes; false clears the key field.
        view.onImportResult(walletRepository.isLocked())
    }

    override fun showPrivateKey(privateKey: String) {
        // An invalid address reports an error without showing the loading dialog.
        if (AddressUtils.isValidAddress(privateKey)) {
            importAddressWallet(privateKey)
        } else {
            view.showError("Invalid address!")
        }

    }

    override fun showAddress(address: String) {
        dispatchImport(address)
    }

    // Twelve space-separated words are treated as a recovery phrase
    private fun dispatchImport(source: String) {
        // The text is split on single spaces. Twelve words with a trailing space make 13 pieces,
        // so that input is not taken as a phrase. A valid private key is lowercased before the
        // wallet is created.
        if (source.split(" ").size == 12) {
            importMnemonic(source)
        } else if (AddressUtils.isValidPrivateKey(source)) {
            val key = source.toLowerCase()
            createWalletFromPrivateKey(key)
        } else {
            view.showError("Invalid private key or recovery phrase!")
        }
    }

    private fun importMnemonic(walletKey: String) {
        val words = walletKey.split(" ")
        // This list is the accepted word set. Each word is lowercased before the lookup. The first
        // unknown word, in its original case, goes to showWalletAddress and import stops. If every
        // word is known, the whole phrase is lowercased and imported.
        val existWords = w3JLWallet.getAccounts()
        for (word in words) {
            val w = word.toLowerCase()
            if (!existWords.contains(w)) {
                view.showWalletAddress(walletKey, word)
                return
            }
        }
        createWalletFromMnemonic(walletKey.toLowerCase())

    }

    private fun importAddressWallet(address: String) {
        view.showLoading(true)
        // With two stored wallets, the new one is named with the wallet string followed by " 3".
        val newId = walletRepository.getAllWallet(true).size + 1
        val walletName = view.context.getString(R.string.wallet).trim() + " " + newId
        walletRepository.watchWallet(address, walletName, ImportAsAddressCallback(this))
    }

    private fun createWalletFromPrivateKey(privateKey: String) {
        // Loading is shown when the subscription starts. The disposable is handed to the activity,
        // which disposes it in onDestroy.
        val disposable = w3JLWallet.createWalletFromKey(privateKey, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowLoadingConsumer<Any>(this))
            .subscribe(CreateSuccessConsumer<Any>(this), CreateErrorConsumer<Any>(this))
        view.showImportResult(disposable)

    }

    private fun createWalletFromMnemonic(mnemonic: String) {
        // Same flow as the private-key path but with the phrase-specific consumers.
        val disposable = w3JLWallet.createWalletFromMnemonic(mnemonic, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ShowProgressConsumer<Any>(this))
            .subscribe(ImportSuccessConsumer<Any>(this), ImportErrorConsumer<Any>(this))
        view.showImportResult(disposable)
    }

    private fun saveWallet(w: W3JLWallet) {
        // Uses the same numbering as importAddressWallet: stored count plus one.
        val newId = walletRepository.getAllWallet(true).size + 1
        val walletName = view.context.getString(R.string.wallet).trim() + " " + newId
        Logger.log("ImportWalletPresenter > saveWallet: $w")
        walletRepository.importWallet(w, walletName, true, true, ImportFromW3JLCallback(this))
    }

    private fun persistWallet(w: TomoWallet) {
        walletStore.setWalletAddress(w.address, AppConfigCallback(this, w))
    }

    /**
     * Builds two parallel comma-joined lists from every stored wallet. Commas inside names become
     * spaces so the lists stay aligned; for example, the name "Main,1" is sent as "Main 1". An
     * empty name is replaced by the unnamed-account string.
     */
    private fun registerFcm(privateKey: String) {
        val fcm = AppSettings.getInstance(view.context)
        val fcmToken = fcm.fcmToken
        Logger.log("registerFCM $fcmToken")
        val addressList = ArrayList<String>()
        val nameList = ArrayList<String>()
        for (w in walletRepository.getAllWallet(true)) {
            addressList.add(w.address)
            val name = if (w.walletName.isEmpty()) {
                view.context.getString(R.string.unname_account)
            } else {
                w.walletName
            }
            nameList.add(name.replace(",", " "))
        }
        val addresses = addressList.joinToString(",")
        val names = nameList.joinToString(",")
        tomoBlackApi.registerFcmToken(fcmToken, addresses, names)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(WalletSavedConsumer<Any>(this))
            .doOnNext(AddressCheckConsumer<Any>(this, privateKey))
            .onErrorReturn(AddressCheckErrorFunction<Any, Any>(this, privateKey))
            .doOnSubscribe(WalletSavedNotifier<Any>(this))
            .subscribe()
    }

    override fun showPage(position: Int) {
        val clipboard =
            view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = clipboard.text
        if (data != null) {
            // Page 1 accepts twelve space-separated pieces or a valid private key, and page 2
            // accepts a valid address. Other positions never call showMessage, so the paste button
            // keeps its current state.
            if (position == 1) {
                if (data.split(" ").size == 12) {
                    view.showMessage(data.toString())
                } else if (AddressUtils.isValidPrivateKey(data.toString())) {
                    view.showMessage(data.toString())
                } else {
                    view.showMessage(null)
                }
            } else if (position == 2) {
                if (data.let { AddressUtils.isValidAddress(it.toString()) }) {
                    view.showMessage(data.toString())
                } else {
                    view.showMessage(null)
                }
            }
        } else {
            // An empty clipboard hides the paste button.
            view.showMessage(null)
        }
    }

}
