/*
 * Stores and reads each wallet's secrets in Realm, encrypted through KeyStore. A secret record has
 * the id PREFIX plus the lowercased address and holds an encrypted, Base64-encoded JSON list of
 * [seed, private key]. Records whose id lacks the prefix hold serialized TomoWallet objects
 * instead. Single lookups decrypt one record, pass one list element to a callback and clear the
 * plaintext buffers. Bulk methods scan every record, split secrets from wallets and match them by
 * address, ignoring case. One Realm instance, opened when the object is built, serves every call.
 */
package app.wallet.secret

import app.crypto.model.EncryptedModel
import app.crypto.model.cipher.KeyStore
import app.storage.AppSettings
import app.storage.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.model.pojo.wallet.EncryptedWallet
import com.alrobex.wallet.model.pojo.wallet.TomoWallet
import com.alrobex.wallet.model.pojo.wallet.WalletType
import io.realm.Realm

class WalletSecretInteractor : WalletSecretRepository {

    companion object {
        /**
         * Removing PREFIX from a secret record's id gives back the lowercased wallet address.
         */
        val PREFIX = "WalletSecret-"

        /**
         * These static accessors give Java callers the private encryptor and Gson of a given
         * instance.
         */
        @JvmStatic
        fun getEncryptorOf(owner: WalletSecretInteractor) = owner.encryptor

        @JvmStatic
        fun getGson(owner: WalletSecretInteractor) = owner.gson
    }
    /**
     * Realm instances may only be used on the thread that opened them, so this object must stay on
     * the thread that created it.
     */
    private val realm = Realm.getDefaultInstance()
    private val gson: Gson = Gson()
    /**
     * lazy delays getting the KeyStore until the first encrypt or decrypt.
     */
    private val encryptor by lazy { KeyStore.getInstance() }
    private val settings: AppSettings = AppSettings.getInstance(MainApplication.getInstance())

    /**
     * An empty address means the active wallet from settings. onSuccess gets element 0, the seed;
     * a missing record or an empty list calls onError2. Exceptions are only logged, and the
     * callback is not called.
     */
    fun getSeed(address: String, callback: CrudRepository.Callback<StringBuilder>?) {
        try {
            val walletAddress = if (address.isEmpty()) settings.activeWallet else address
            val walletId = toWalletId(walletAddress)
            val query = realm.where(EncryptedWallet::class.java)
                .equalTo("id", walletId)
            val walletData = query.findFirst()
            if (walletData == null) {
                callback?.onError2(NullPointerException())
            } else {
                val encryptedData = EncryptedModel.decode(walletData.encryptedData)
                val decrypted = encryptor.render(encryptedData)
                val dataHolder = gson.fromJson(decrypted.toString(), object : TypeToken<MutableList<String>>() {}.type) as MutableList<String>
                // The decrypted text is cleared right after parsing, so the plaintext stays in
                // that buffer for as short a time as possible.
                decrypted.clear()
                if (dataHolder.isNotEmpty()) {
                    callback?.onSuccess(StringBuilder(dataHolder[0]))
                } else {
                    callback?.onError2(NullPointerException())
                }
                // The callback got its own new StringBuilder, so clearing the list does not wipe
                // what was handed over.
                dataHolder.clear()
            }

        } catch (t: Throwable) {
            Logger.error("WalletSecretInteract > getSeed: ${t.localizedMessage}")
        }
    }

    /**
     * Returns false only if a wallet not imported from a private key has a secret record whose
     * element 1, the private key, is empty. Wallets with no record pass. For example, a mnemonic
     * wallet stored as [words, ""] gives false.
     */
    fun allSecretsPresent(): Boolean {

        val mnemonicAndPKey = mutableListOf<List<String>>()
        val imported = mutableListOf<TomoWallet>()

        realm.where(EncryptedWallet::class.java)
            .findAll().forEach { walletEntry ->
                val encryptedData = EncryptedModel.decode(walletEntry.encryptedData)
                val decrypted = encryptor.render(encryptedData)

                // Ids that contain PREFIX are secret lists; all other records are parsed as wallet
                // objects.
                if (walletEntry.id.contains(PREFIX)){
                    val secrets = gson.fromJson(decrypted.toString(), object : TypeToken<MutableList<String>>() {}.type) as MutableList<String>
                    // Only the address and element 1, the private key, are kept for the check
                    // below.
                    mnemonicAndPKey.add(arrayListOf<String>(
                        walletEntry.id.replace(PREFIX,""),
                        secrets.get(1)
                    ))

                    decrypted.clear()
                    secrets.clear()
                } else {
                    // The !! throws if a non-secret record cannot be parsed into a wallet, which
                    // ends the whole scan.
                    val wallet = TomoWallet.fromJson(decrypted.toString(),true)!!
                    imported.add(wallet)
                }
            }

        imported.filter { it.createFrom != WalletType.PRIVATE_KEY.type }.forEach { wallet ->
            val mnemonic = mnemonicAndPKey.firstOrNull() {
                it[0].equals(wallet.address, ignoreCase = true)
            }
            if (mnemonic != null) {
                if (mnemonic[1]?.isEmpty() == true) {
                    return false
                }
            }
        }
        return true

    }

    /**
     * Lowercasing makes lookups ignore case: "0xAbC" becomes "WalletSecret-0xabc".
     */
    private fun toWalletId(address: String) = "${PREFIX}${address.lowercase()}"

    /**
     * Does nothing if both inputs are empty. It only inserts when no record exists yet; an
     * existing record is left as it is, and the inputs are then not cleared. On any error, the
     * open transaction is rolled back and the error logged.
     */
    fun saveWallet(address: String, seed: StringBuilder, pKey: StringBuilder) {
        try {
            if (seed.isEmpty() && pKey.isEmpty()) return
            realm.beginTransaction()
            val walletId = toWalletId(address)
            val wallet = realm.where(EncryptedWallet::class.java)
                .equalTo("id", walletId)
                .findFirst()
            if (wallet == null) {
                val encryptedWallet = EncryptedWallet()
                val dataHolder = arrayListOf<String>(seed.toString(), pKey.toString())
                // The caller's buffers are wiped once copied, so after a save they no longer hold
                // the secrets.
                seed.clear()
                pKey.clear()
                encryptedWallet.id = toWalletId(address)
                encryptedWallet.createAt = -999999
                encryptedWallet.encryptedData =
                    encryptor.lookup(gson.toJson(dataHolder)).toBase64()
                dataHolder.clear()
                realm.copyToRealmOrUpdate(encryptedWallet)
            }
            realm.commitTransaction()
        } catch (t: Throwable) {
            if (realm.isInTransaction) realm.cancelTransaction()
            Logger.error("WalletSecretInteract > create: ${t.localizedMessage}")
        }
    }

    /**
     * Returns one pair per stored wallet. The flag is true when the matching private key is
     * exactly 64 characters long, and false when there is no secret record. With isExportPKey set,
     * the wallet's privateKey and mnemonic are filled from its record, or with empty strings when
     * there is none.
     */
    override fun getAllWalletWithSecretInfo(
        isExportPKey: Boolean
    ): List<Pair<TomoWallet, Boolean>> {
        val walletSecrets = mutableListOf<List<String>>()
        val allWallet = mutableListOf<TomoWallet>()
        val info = mutableListOf<Pair<TomoWallet, Boolean>>()

        realm.where(EncryptedWallet::class.java)
            .findAll().forEach { walletEntry ->
                val encryptedData = EncryptedModel.decode(walletEntry.encryptedData)
                val decrypted = encryptor.render(encryptedData)

                if (walletEntry.id.contains(PREFIX)) {
                    val secrets = gson.fromJson(
                        decrypted.toString(),
                        object : TypeToken<MutableList<String>>() {}.type
                    ) as MutableList<String>
                    // The working entry is laid out as [address, seed, private key], and the
                    // indexes below rely on this order.
                    val walletSecret = arrayListOf<String>(
                        walletEntry.id.replace(PREFIX, ""),
                        secrets.get(0),
                        secrets.get(1)
                    )
                    walletSecrets.add(walletSecret)

                    decrypted.clear()
                    secrets.clear()
                } else {
                    val wallet = TomoWallet.fromJson(decrypted.toString(), true)!!
                    allWallet.add(wallet)

                }
            }

        allWallet.forEach { wallet ->
            val secret = walletSecrets.firstOrNull() {
                it[0].equals(wallet.address, ignoreCase = true)
            }

            // a stored private key is 64 hex characters long
            val isBackedUp = secret?.get(2)?.length == 64

            if (isExportPKey) {
                // Each export field repeats the same address search, so the first matching record
                // supplies both values.
                wallet.privateKey = walletSecrets.firstOrNull() {
                    it[0].equals(wallet.address, ignoreCase = true)
                }?.get(2) ?: ""

                wallet.mnemonic = walletSecrets.firstOrNull() {
                    it[0].equals(wallet.address, ignoreCase = true)
                }?.get(1) ?: ""
            }

            info.add(Pair(wallet, isBackedUp))
        }

        // Clearing the working lists does not touch the returned pairs, which still refer to the
        // wallet objects.
        allWallet.clear()
        walletSecrets.clear()

        return info
    }

    /**
     * Deletes every record with the id for this address, commits, then reports success with the
     * address. On error the transaction is rolled back and the error only logged, with no
     * callback.
     */
    fun deleteWallet(address: String, callback: CrudRepository.Callback<String>?) {
        try {
            realm.beginTransaction()
            val query = realm.where(EncryptedWallet::class.java)
                .equalTo("id", toWalletId(address))
            val result = query.findAll()
            if (result != null) {
                result.deleteAllFromRealm()
                realm.commitTransaction()
                callback?.onSuccess(address)
            } else {
                callback?.onError2(Exception("Cannot find Account with address $address"))
            }
        } catch (t: Throwable) {
            if (realm.isInTransaction) realm.cancelTransaction()
            Logger.error("WalletSecretInteract > delete: ${t.localizedMessage}")
        }
    }

    /**
     * Like getSeed, but it passes element 1, the private key. onError2 is called when the record
     * is missing or the list has fewer than two elements.
     */
    override fun getPKey(address: String, callback: CrudRepository.Callback<StringBuilder>?) {
        try {
            val walletAddress = if (address.isEmpty()) settings.activeWallet else address
            val walletId = toWalletId(walletAddress)

            // executeTransaction commits when the block ends normally and cancels if it throws;
            // the exception then reaches the catch below and is only logged.
            realm.executeTransaction {
                val wallet = it.where(EncryptedWallet::class.java)
                    .equalTo("id", walletId)
                    .findFirst()
                if (wallet != null) {
                    val encryptedData = EncryptedModel.decode(wallet.encryptedData)
                    val decrypted = encryptor.render(encryptedData)
                    val pKey = gson.fromJson(decrypted.toString(), object : TypeToken<MutableList<String>>() {}.type) as MutableList<String>
                    decrypted.clear()
                    if (pKey.size > 1) {
                        callback?.onSuccess(StringBuilder(pKey[1]))
                    } else {
                        callback?.onError2(NullPointerException())
                    }
                    pKey.clear()
                } else {
                    callback?.onError2(NullPointerException())
                }
            }

        } catch (t: Throwable) {
            Logger.error("WalletSecretInteract > getPKey: ${t.localizedMessage}")
        }
    }

    // The names other callers use for getPKey.
    fun loadSecret(address: String = "", callback: CrudRepository.Callback<StringBuilder>?) = getPKey(address, callback)
    fun request(address: String = "", callback: CrudRepository.Callback<StringBuilder>?) = getPKey(address, callback)
    fun requestSecret(address: String = "", callback: CrudRepository.Callback<StringBuilder>?) = getPKey(address, callback)
}
