/*
 * Keeps the app's single configuration record in Realm as encrypted Base64 text and rewrites it
 * whenever one setting changes. Each setter first reads and decrypts the current record through
 * readSingle. It then hands the record to update with an action code that picks the field to
 * change. update stamps lastAccess, encrypts the JSON with the shared key-store model and stores
 * it in one transaction before calling back. The Realm instance and the encrypted model are
 * created once per store and used by every read and write. getAuthenticationFailRecord adds a
 * failed-attempt counter with growing lock windows on top of the same read-modify-write path.
 */
package app.config.store

import app.crypto.model.Builder
import app.crypto.model.EncryptedModel
import app.alrobex.api.KeyStoreCallbacks
import app.storage.AppConstants
import app.storage.DateUtils
import app.storage.Logger
import com.alrobex.wallet.base.MainApplication
import com.alrobex.wallet.base.repository.CrudRepository
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration.AuthFailRecord
import com.alrobex.wallet.model.pojo.appConfiguration.EncryptedAppConfiguration
import io.realm.Realm
import java.util.Calendar

class AppConfigurationStore(decryptPassword: String? = null) : ConfigurationUpdater {

    companion object {
        // Configuration field constants
        private const val FIELD_DEFAULT_CONFIG = 1
        /**
         * These codes are matched in update, where 3, 4, 5 and 8 are handled as bare numbers with
         * no constant here.
         */
        private const val FIELD_DEFAULT_GAS_PRICE = 13
        private const val FIELD_FINGERPRINT_ENABLED = 14
        private const val FIELD_NOTIFICATION_ENABLED = 7
        private const val FIELD_WALLET_ADDRESS = 2
        private const val FIELD_AUTH_TO_CONFIRM_TXS = 9
        private const val FIELD_AUTH_FAIL_RECORD = 10
        private const val FIELD_CLEAR_AUTH_FAILURES = 11
        private const val FIELD_RESET_AUTH_FAILURES = 12
        private const val FIELD_AUTH_TO_OPEN_APP = 6

        /**
         * These hand Java callers the same encrypted model and Realm instances that the store uses
         * for its own reads and writes.
         */
        @JvmStatic
        fun getWeb3j(store: AppConfigurationStore): KeyStoreCallbacks = store.encryptedModel

        @JvmStatic
        fun getRealm(store: AppConfigurationStore): Realm = store.realm
    }

    /**
     * Obtained once at construction and used for every query and transaction, so the store has to
     * be used on the thread that created it.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private val application: MainApplication = MainApplication.getInstance()
    /**
     * Every encrypt and decrypt goes through this model, and decryptPassword may be null because
     * the constructor default passes it straight to setPassword.
     */
    private val encryptedModel: KeyStoreCallbacks = Builder().apply {
        setApplication(application)
        setPassword(decryptPassword)
        setWalletName(AppConstants.walletName)
    }.build()

    /**
     * Every setter here follows one pattern: read the current record, change one field by action
     * code and write it back. The callback may be null, in which case the result is only stored.
     */
    fun setFingerprintEnabled(hasFingerprint: Boolean, callback: CrudRepository.Callback<AppConfiguration>?) {
        val config = readSingle()!!
        update(config, FIELD_FINGERPRINT_ENABLED, hasFingerprint, callback)
    }

    fun isEnableNotification(enable: Boolean, callback: CrudRepository.Callback<AppConfiguration>?) {
        val config = readSingle()!!
        update(config, FIELD_NOTIFICATION_ENABLED, enable, callback)
    }

    fun setWalletAddress(address: String, callback: CrudRepository.Callback<AppConfiguration>?) {
        val config = readSingle()!!
        update(config, FIELD_WALLET_ADDRESS, address, callback)
    }

    /**
     * The 0 is passed only because update requires a value, and these actions ignore it: they call
     * clearAuthFailures with false here and with true in resetFailRecordsNotified.
     */
    fun clearFailRecordsNotified() {
        val config = readSingle()!!
        update(config, FIELD_CLEAR_AUTH_FAILURES, 0, null)
    }

    fun resetFailRecordsNotified() {
        val config = readSingle()!!
        update(config, FIELD_RESET_AUTH_FAILURES, 0, null)
    }

    fun setAuthenticateToOpenApp(authenticateToOpenApp: Boolean, callback: CrudRepository.Callback<AppConfiguration>?) {
        val config = readSingle()!!
        update(config, FIELD_AUTH_TO_OPEN_APP, authenticateToOpenApp, callback)
    }

    /**
     * Counts one more failed attempt and returns the record with its new lock state, already
     * saved. The equality branches are checked before the below-15 branch so that counts 5 and 10
     * lock instead of unlocking. For example, a stored count of 9 becomes 10, so locked is set and
     * unlockTime is now plus 300,000 ms. A stored count of 10 becomes 11, so the lock is cleared
     * and unlockTime is 0.
     */
    fun getAuthenticationFailRecord(): AuthFailRecord {
        val config = readSingle()!!

        // The record is changed in place on the decrypted configuration, so the same object is
        // both written and returned.
        val authFailRecord: AuthFailRecord = config.authFailRecord

        // Increase failure count for next fail
        authFailRecord.attemptCount = authFailRecord.attemptCount + 1
        val currentTime: Long = DateUtils.getCurrentTimeMillis()
        when {
            authFailRecord.attemptCount == 15 -> {
                // Lock for 10 minutes
                authFailRecord.locked = true
                authFailRecord.unlockTime = currentTime + (10 * 60 * 1000).toLong()
            }
            authFailRecord.attemptCount == 10 -> {
                // Lock for 5 minutes
                authFailRecord.locked = true
                authFailRecord.unlockTime = currentTime + (5 * 60 * 1000).toLong()
            }
            authFailRecord.attemptCount == 5 -> {
                // Lock for one minute
                authFailRecord.locked = true
                authFailRecord.unlockTime = currentTime + (60 * 1000).toLong()
            }
            // Other counts clear the lock while attemptCount is below 15. Otherwise a 10 minute
            // lock is set again.
            authFailRecord.attemptCount < 15 -> {
                authFailRecord.locked = false
                authFailRecord.unlockTime = 0
            }
            else -> {
                // Lock for 10 minutes
                authFailRecord.locked = true
                authFailRecord.unlockTime = currentTime + (10 * 60 * 1000).toLong()
            }
        }
        // Save the updated count.
        update(config, FIELD_AUTH_FAIL_RECORD, authFailRecord, null)
        // The record is returned even if saving failed, since update reports errors only through
        // its callback, which is null here.
        return authFailRecord
    }

    fun setAuthenticateToConfirmTx(authenticateToConfirmTx: Boolean, callback: CrudRepository.Callback<AppConfiguration>?) {
        val config = readSingle()!!
        update(config, FIELD_AUTH_TO_CONFIRM_TXS, authenticateToConfirmTx, callback)
    }

    /**
     * The gas price is stored exactly as the string given, with no parsing or checks.
     */
    override fun updateDefaultGasPrice(
        gasPrice: String,
        callback: CrudRepository.Callback<AppConfiguration>?
    ) {
        val config = readSingle()!!
        update(config, FIELD_DEFAULT_GAS_PRICE, gasPrice, callback)
    }

    /**
     * Writes item as the stored configuration without reading the old one first, and unlike update
     * it leaves lastAccess untouched.
     */
    override fun create(
        item: AppConfiguration,
        callback: CrudRepository.Callback<AppConfiguration>?
    ) {

            try {

                realm.executeTransaction {
                    // Persists the configuration encrypted and reports it back
                    val encryptedConfiguration = EncryptedAppConfiguration()
                    // Encryption runs inside the transaction, so if it throws, the write is
                    // cancelled and the error reaches the catch below.
                    encryptedConfiguration.encryptedData = encryptedModel.encrypt(item.toJson2()).toBase64()
                    realm.insertOrUpdate(encryptedConfiguration)
                    // onSuccess runs inside the transaction. If it throws, Realm cancels the write
                    // and the same error is also reported through onError2.
                    callback?.onSuccess(item)
                }
            } catch (e: Exception) {
                // callback with the error
                Logger.logException(e)
                callback?.onError2(e)
            }

    }

    /**
     * id and referenceKey are ignored, and the first stored row is taken as the configuration.
     * Each return path yields a configuration object, which is why callers apply !! to the result.
     */
    override fun readSingle(id: String?, referenceKey: Long?): AppConfiguration? {

        val query = realm.where(EncryptedAppConfiguration::class.java)
        val encryptedAppConfig = query.findFirst() as EncryptedAppConfiguration?
        if(encryptedAppConfig == null) {
            // With no stored row, the caller gets a fresh configuration with reset defaults.
            return AppConfiguration().apply { reset() }
        }

        val encryptedDappWatchlistModel = EncryptedModel.decode(encryptedAppConfig.encryptedData)
        return when {
            // Data that decodes to null or to empty gives a fresh configuration marked logged out,
            // without any attempt to decrypt.
            encryptedDappWatchlistModel.data == null -> {
                AppConfiguration().apply { markLoggedOut() }
            }
            encryptedDappWatchlistModel.data!!.isEmpty() -> {
                AppConfiguration().apply { markLoggedOut() }
            }
            else -> {
                // Decryption that yields nothing is treated as an active session with default
                // fields, not as an error.
                val decode = encryptedModel.decrypt(encryptedDappWatchlistModel)
                return when (decode.length) {
                    0 -> {
                        AppConfiguration().apply { markActive() }
                    }
                    else -> {
                        // Parsing has to happen before the wipe below, because it reads the text
                        // that clear erases.
                        val appConfig =
                            AppConfiguration.parse(decode.toString())

                        // Wipes the decrypted text from memory
                        decode.clear()

                        appConfig
                    }
                }
            }
        }
    }

    /**
     * Applies one field change chosen by action, stamps lastAccess and writes the whole
     * configuration encrypted. item is changed in place, except under FIELD_DEFAULT_CONFIG, where
     * it is swapped for a reset configuration. An action matching no branch changes no field but
     * still rewrites the record with a new lastAccess. A value of the wrong type makes its cast
     * throw, and that exception is caught and sent to onError2.
     */
    override fun update(item: AppConfiguration, action: Int, value: Any, callback: CrudRepository.Callback<AppConfiguration>?) {
            try {

                var tempConfig: AppConfiguration = item

                // Selects field to update
                when (action){
                    FIELD_DEFAULT_CONFIG -> tempConfig = AppConfiguration().apply { reset() }
                    FIELD_DEFAULT_GAS_PRICE -> tempConfig.defaultGasPrice = value as String
                    FIELD_FINGERPRINT_ENABLED -> tempConfig.enableFingerprint = value as Boolean
                    FIELD_WALLET_ADDRESS -> tempConfig.walletAddress = value as String
                    3 -> tempConfig.pinCode = value as String
                    4 -> tempConfig.status = value as Int
                    5 -> tempConfig.walletBackup = value as Boolean
                    FIELD_AUTH_TO_OPEN_APP -> {
                        val update = value as Boolean
                        tempConfig.authToOpenApp = update
                    }
                    FIELD_NOTIFICATION_ENABLED -> tempConfig.enableNotification = value as Boolean
                    8 -> tempConfig.fcmToken = value as String
                    FIELD_AUTH_TO_CONFIRM_TXS -> tempConfig.authToConfirmTransaction = value as Boolean
                    FIELD_AUTH_FAIL_RECORD -> tempConfig.authFailRecord = value as AuthFailRecord
                    FIELD_CLEAR_AUTH_FAILURES -> tempConfig.clearAuthFailures(false)
                    FIELD_RESET_AUTH_FAILURES -> tempConfig.clearAuthFailures(true)
                }

                // Set after the field change and before encryption, so the stored JSON carries the
                // new time.
                tempConfig.lastAccess = Calendar.getInstance().timeInMillis
                realm.executeTransaction {
                    // Persists the configuration encrypted and reports it back
                    val encryptedConfiguration = EncryptedAppConfiguration()
                    encryptedConfiguration.encryptedData = encryptedModel.encrypt(tempConfig.toJson2()).toBase64()
                    realm.insertOrUpdate(encryptedConfiguration)
                    // For most actions this is the caller's own item object, now modified.
                    callback?.onSuccess(tempConfig)
                }

            } catch (e: Exception) {
                // callback with the error
                Logger.logException(e)
                callback?.onError2(e)
            }
    }

    /**
     * Replaces all settings with reset defaults, and the config read here only supplies the
     * argument that update requires.
     */
    override fun updateDefaultAppConfiguration(callback: CrudRepository.Callback<AppConfiguration>?) {
        val config = readSingle()!!
        update(config, FIELD_DEFAULT_CONFIG, 0, callback)
    }

    /**
     * Returns the default gas price string of the stored configuration.
     */
    fun getConfigurationId(): String {
        val config = readSingle()
        return config!!.defaultGasPrice
    }

    // The names the PIN screen uses for getAuthenticationFailRecord and resetFailRecordsNotified.
    fun nextRetryWindow() = getAuthenticationFailRecord()
    fun enableFlagTwelve() = resetFailRecordsNotified()
}
