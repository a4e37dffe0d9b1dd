/*
 * Stores wallets in Realm as EncryptedWallet records, keyed by the lowercased address, whose data
 * is the wallet JSON passed through the SDK's lookup and kept as Base64. Reads reverse this by
 * decoding, rendering and parsing the record into a TomoWallet. Mnemonics and keys go to
 * WalletSecretInteractor instead, and the listing and lookup queries skip records whose id begins
 * with its PREFIX. The active wallet's address lives in AppSettings, and getActiveWallet repairs
 * it when it is empty or points at no record. Failures reach callers through the callback's
 * onError2 or come back as null or "".
 */
package app.wallet.secret

import app.chain.util.AddressUtils
import app.config.store.AppConfigurationStore
import app.crypto.model.EncryptedModel
import app.crypto.model.KeyStoreCallbacksBuilder
import app.alrobex.api.KeyStoreCallbacks
import app.storage.AppEnvironment
import app.storage.AppSettings
import app.storage.Logger
import com.weldazo.w3jl.entity.W3JLWallet
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.custom.exception.WalletAlreadyExistedException
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.wallet.EncryptedWallet
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType
import io.realm.Case
import io.realm.Realm
import java.util.Calendar
import java.util.Locale

@Suppress("unused")
class AccountQuery(rpcNode: String? = null) : WalletProvider {
    /**
     * The Realm is opened when the object is built and stays open until close. Realm instances are
     * confined to the thread that opened them, so each instance belongs to the thread that
     * constructed it.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private val app: MainApplication = MainApplication.instance
    private val walletSdk: KeyStoreCallbacks

    private val walletPrefs: AppSettings
    private val keyManager: WalletSecretInteractor

    /**
     * rpcNode, which may be null, goes straight to the SDK builder as its base URL. The built
     * callbacks perform every render and lookup below.
     */
    init {
        val builder = KeyStoreCallbacksBuilder()
        builder.setContext(app)
        builder.setBaseUrl(rpcNode)
        builder.setConfig(AppEnvironment.keyStoreConfig)
        walletSdk = builder.build()
        walletPrefs = AppSettings.getInstance(MainApplication.instance)
        keyManager = WalletSecretInteractor()
    }

    /**
     * Renders and parses every record outside the PREFIX range. A record whose JSON does not parse
     * to a wallet is skipped, and the rendered text is cleared after each parse. includeSecret is
     * passed on to the parser.
     */
    override fun getAllWallet(includeSecret: Boolean): List<TomoWallet> {
        val wallets = ArrayList<TomoWallet>()
        val realmQuery = realm.where(EncryptedWallet::class.java)
        realmQuery.not()
        realmQuery.beginsWith("id", WalletSecretInteractor.PREFIX)
        val realmResults = realmQuery.findAll()
        for (ecw in realmResults) {
            if (ecw != null) {
                val rendered = walletSdk.render(EncryptedModel.decode(ecw.encryptedData))
                val wallet = TomoWallet.CREATOR.fromJson(rendered.toString(), includeSecret)
                if (wallet != null) {
                    wallets.add(wallet)
                }
                rendered.clear()
            }
        }
        return wallets
    }

    override fun isLocked(): Boolean {
        return false
    }

    /**
     * Uses the stored active address first. When that is empty it asks getActiveWallet, which also
     * stores the address it picks. Any failure is logged and returns "", including the case of no
     * wallet at all, where null reaches the !!.
     */
    override fun getWalletAddress(): String {
        return try {
            var address: String? = walletPrefs.activeWallet
            if (address.isNullOrEmpty()) {
                address = getActiveWallet(true)!!.address
            }
            address!!
        } catch (ex: Throwable) {
            Logger.error("WalletInteract > getWalletAddress: " + ex.localizedMessage)
            ""
        }
    }

    /**
     * An address that already exists, matched ignoring case, is refused with
     * WalletAlreadyExistedException. Otherwise the wallet JSON goes through the SDK and is stored
     * under the lowercased address. The wallet then becomes active if it is now the only wallet
     * record.
     */
    override fun create(item: TomoWallet, callback: CrudRepository.Callback<TomoWallet>?) {
        val oldWallet = getWalletByAddress(item.address, true)
        if (oldWallet != null) {
            callback?.onError2(WalletAlreadyExistedException(""))
            return
        }

        try {
            realm.beginTransaction()
            val ecw = EncryptedWallet()
            // Ids are stored lowercased, which is why address queries elsewhere use
            // Case.INSENSITIVE.
            ecw.id = item.address.lowercase(Locale.getDefault())
            // Set before toJson so that the stored JSON carries status 2.
            item.migrateStatus = 2
            val walletJson = item.toJson()
            val encrypted = walletSdk.lookup(walletJson)
            ecw.encryptedData = encrypted.toBase64()

            // copyToRealmOrUpdate upserts by id, so a record with the same lowercased id is
            // replaced.
            realm.copyToRealmOrUpdate(ecw)
            realm.commitTransaction()

            // this is the first wallet we create
            if (realm.where(EncryptedWallet::class.java).not().beginsWith("id", WalletSecretInteractor.PREFIX).findAll().size == 1) {
                walletPrefs.activeWallet = item.address
            }
            callback?.onSuccess(item)
        } catch (ex: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            Logger.error("WalletInteract > create: " + ex.localizedMessage)
            callback?.onError2(ex)
        }
    }

    /**
     * Removes the secrets from keyManager first. Then it deletes every record whose id equals the
     * address ignoring case, PREFIX range included.
     */
    fun delete(item: TomoWallet, callback: CrudRepository.Callback<TomoWallet>?) {
        try {
            keyManager.deleteWallet(item.address, null)
            realm.beginTransaction()
            val realmQuery = realm.where(EncryptedWallet::class.java)
            realmQuery.equalTo("id", item.address, Case.INSENSITIVE)
            val realmResults = realmQuery.findAll()
            if (realmResults != null) {
                realmResults.deleteAllFromRealm()
                realm.commitTransaction()
                callback?.onSuccess(item)
            } else {
                callback?.onError2(Exception("Cannot find Account with address " + item.address))
            }
        } catch (ex: Exception) {
            if (realm.isInTransaction) realm.cancelTransaction()
            Logger.error("WalletInteract > delete: " + ex.localizedMessage)
            callback?.onError2(ex)
        }
    }

    fun importWallet(wallet: W3JLWallet, name: String, persist: Boolean, callback: CrudRepository.Callback<TomoWallet>?) {
        importWallet(wallet, name, false, persist, callback)
    }

    /**
     * Secrets are saved even when persist is false. In that case the callback alone receives the
     * wallet, and no Realm record is written.
     */
    override fun importWallet(wallet: W3JLWallet, name: String, backedUp: Boolean, persist: Boolean, callback: CrudRepository.Callback<TomoWallet>?) {
        try {
            MainApplication.addressWatcher.watchAddress(wallet.address)
        } catch (skip: Throwable) {
            // ignored
        }

        // Secrets go to keyManager first; the TomoWallet built below keeps only the wallet type
        // in createFrom.
        keyManager.saveWallet(wallet.address, StringBuilder(wallet.mnemonic), StringBuilder(wallet.privateKey))
        val createdWallet = TomoWallet()
        createdWallet.migrateStatus = 2
        createdWallet.address = wallet.address
        createdWallet.walletName = name
        createdWallet.backupStatus = if (backedUp) 1 else 0

        when (wallet.source) {
            W3JLWallet.Source.MNEMONIC -> createdWallet.createFrom = WalletType.WalletTypeConstants.mnemonicType()
            W3JLWallet.Source.PRIVATE_KEY -> createdWallet.createFrom = WalletType.WalletTypeConstants.privateKeyType()
            W3JLWallet.Source.JSON -> createdWallet.createFrom = WalletType.WalletTypeConstants.jsonType()
            W3JLWallet.Source.NONE -> createdWallet.createFrom = WalletType.WalletTypeConstants.noneType()
        }

        // create ok, register
        val calendar = Calendar.getInstance()
        createdWallet.createAt = calendar.timeInMillis
        if (persist) {
            // The duplicate check in create runs after saveWallet above, so an address that
            // already exists still reaches keyManager before the error is reported.
            create(createdWallet, callback)
        } else {
            callback?.onSuccess(createdWallet)
        }
    }

    /**
     * Unlike importWallet, this method does not catch a throw from watchAddress. Such a throw
     * stops it before anything is saved.
     */
    override fun watchWallet(address: String, name: String, callback: CrudRepository.Callback<TomoWallet>?) {
        MainApplication.addressWatcher.watchAddress(address)

        val tomoWallet = TomoWallet().apply {
            this.address = address
            createFrom = WalletType.WalletTypeConstants.watchType()
            migrateStatus = 2
            createAt = Calendar.getInstance().timeInMillis
            walletName = name
        }

        // Empty mnemonic and key buffers are passed because a watched address has no secrets.
        keyManager.saveWallet(address, StringBuilder(), StringBuilder())
        create(tomoWallet, callback)
    }

    /**
     * Rewrites the whole record from item's current JSON under its lowercased address. The upsert
     * also creates the record if none exists.
     */
    override fun update(item: TomoWallet, field: Int, value: Any, callback: CrudRepository.Callback<TomoWallet>?) {
        try {
            realm.beginTransaction()
            val ecw = EncryptedWallet()
            ecw.id = item.address.lowercase(Locale.getDefault())
            ecw.encryptedData = walletSdk.lookup(item.toJson()).toBase64()
            realm.copyToRealmOrUpdate(ecw)
            realm.commitTransaction()
            callback?.onSuccess(item)
        } catch (ex: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            Logger.error("WalletInteract > update: " + ex.localizedMessage)
            callback?.onError2(ex)
        }
    }

    /**
     * Returns null for a null or empty address. Matching ignores case, so "0xAB" finds a record
     * stored as "0xab". Records in the PREFIX range never match.
     */
    fun getWalletByAddress(address: String?, includeSecret: Boolean): TomoWallet? {
        if (address.isNullOrEmpty()) return null

        var wallet: TomoWallet? = null
        val realmQuery = realm.where(EncryptedWallet::class.java)
        realmQuery.equalTo("id", address!!, Case.INSENSITIVE)
        realmQuery.not()
        realmQuery.beginsWith("id", WalletSecretInteractor.PREFIX)
        val encryptedWallet: EncryptedWallet? = realmQuery.findFirst()
        if (encryptedWallet != null) {
            val rendered = walletSdk.render(EncryptedModel.decode(encryptedWallet!!.encryptedData))
            wallet = TomoWallet.CREATOR.fromJson(rendered.toString(), includeSecret)
            rendered.clear()
        }
        return wallet
    }

    /**
     * Returns null when Realm holds no records, when no record lies outside the PREFIX range, or
     * when anything inside the try throws.
     */
    override fun getActiveWallet(includeSecret: Boolean): TomoWallet? {
        val activeWallet: String? = walletPrefs.activeWallet
        val appConfig: AppConfiguration? = AppConfigurationStore().readSingle()

        try {
            // count() counts every record, PREFIX ones included. A Realm holding only those passes
            // this check and returns null later from findFirst.
            if (realm.where(EncryptedWallet::class.java).count().toInt() == 0) {
                return null
            }

            // When there is no usable stored address, the first record becomes active, and its
            // lowercased id is written back to the settings.
            return if (activeWallet.isNullOrEmpty() || !AddressUtils.isValidAddress(activeWallet)) {
                val query = realm.where(EncryptedWallet::class.java)
                query.not()
                query.beginsWith("id", WalletSecretInteractor.PREFIX)
                val encryptedWallet = query.findFirst() ?: return null

                val rendered = walletSdk.render(EncryptedModel.decode(encryptedWallet.encryptedData))
                walletPrefs.activeWallet = encryptedWallet.id

                val wallet = TomoWallet.CREATOR.fromJson(rendered.toString(), includeSecret)
                // A record with migrateStatus 0 is raised to 1 and gets its backupStatus from the
                // app configuration. The change exists only on the returned object and is not
                // saved to Realm.
                if (wallet != null && wallet.migrateStatus == 0) {
                    wallet.migrateStatus = 1
                    wallet.backupStatus = if (appConfig?.walletBackup!!) 1 else 0
                }
                rendered.clear()
                wallet

            } else {
                // Here the stored address is matched exactly, without Case.INSENSITIVE. When
                // nothing matches, the first record is used instead and becomes the new active
                // wallet.
                val query = realm.where(EncryptedWallet::class.java)
                query.equalTo("id", activeWallet)
                query.not()
                query.beginsWith("id", WalletSecretInteractor.PREFIX)
                var encryptedWallet = query.findFirst()
                if (encryptedWallet == null) {
                    // fall back to the same query without the active id
                    val fallbackQuery = realm.where(EncryptedWallet::class.java)
                    fallbackQuery.not()
                    fallbackQuery.beginsWith("id", WalletSecretInteractor.PREFIX)
                    encryptedWallet = fallbackQuery.findFirst()
                }
                if (encryptedWallet == null) {
                    return null
                }

                val rendered = walletSdk.render(EncryptedModel.decode(encryptedWallet.encryptedData))
                // Rewriting the setting with the record's id keeps it pointing at a record that
                // exists, for example after the previous active wallet was deleted.
                walletPrefs.activeWallet = encryptedWallet.id

                val wallet = TomoWallet.CREATOR.fromJson(rendered.toString(), includeSecret)
                if (wallet != null && wallet.migrateStatus == 0) {
                    wallet.migrateStatus = 1
                    wallet.backupStatus = if (appConfig?.walletBackup!!) 1 else 0
                }
                rendered.clear()
                wallet
            }

        } catch (th: Throwable) {
            return null
        }
    }

    /**
     * key and version are not consulted. The method always returns the active wallet through the
     * default includeSecret of false.
     */
    override fun readSingle(key: String?, version: Long?): TomoWallet? {
        return getActiveWallet()
    }

    /**
     * executeTransaction runs the transaction on this thread and commits it, or cancels it on a
     * throw. What gets cleared and how callback is told are left to ClearWalletsTransaction.
     */
    fun clearAll(callback: CrudRepository.Callback<Boolean>?) {
        realm.executeTransaction(ClearWalletsTransaction(callback))
    }

    /**
     * Releases this instance's Realm, after which none of the queries here can run.
     */
    fun close() {
        realm.close()
    }

    /**
     * Deletes the active wallet; the callback gets true once it is gone.
     */
    fun deleteActiveWallet(callback: CrudRepository.Callback<Boolean>?) {
        val wallet = getActiveWallet(false)
        if (wallet == null) {
            callback?.onError2(Exception("No active wallet"))
            return
        }
        // Adapts the TomoWallet callback to the Boolean one: success maps to true and errors pass
        // through unchanged.
        delete(wallet, object : CrudRepository.Callback<TomoWallet> {
            override fun onSuccess(result: TomoWallet) {
                callback?.onSuccess(true)
            }

            override fun onError2(e: Exception) {
                callback?.onError2(e)
            }
        })
    }

    // The names other callers use for the members above.
    fun getWallets(includeSecret: Boolean) = getAllWallet(includeSecret)
    fun wallets(includeSecret: Boolean) = getAllWallet(includeSecret)
    fun getWallet(includeSecret: Boolean) = getActiveWallet(includeSecret)
    fun getCurrentWallet(includeSecret: Boolean) = getActiveWallet(includeSecret)
    fun currentWallet(includeSecret: Boolean) = getActiveWallet(includeSecret)
    fun walletId() = getWalletAddress()
    fun getAddress() = getWalletAddress()
    fun getActiveAddress() = getWalletAddress()
    val walletAddress: String @JvmName("walletAddressValue") get() = getWalletAddress()
}
