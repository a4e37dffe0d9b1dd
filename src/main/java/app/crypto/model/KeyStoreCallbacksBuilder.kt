package app.crypto.model

import android.content.Context

import app.alrobex.api.KeyStoreCallbacks
import app.crypto.keystore.KeyStoreAesCipher
import app.storage.AppConstants

/**
 * The one factory of the app's encryptors: an AES/GCM cipher whose key lives in the Android Keystore
 * under the store name. Without a store name the alias is [AppConstants.walletName], the name the
 * other callers pass, so wallet rows written through one encryptor can be read through another.
 *
 * The context, base URL and config are accepted as the callers pass them; the keystore cipher needs
 * none of them.
 */
class KeyStoreCallbacksBuilder {

    private var storeName: String? = null

    fun setContext(context: Context?): KeyStoreCallbacksBuilder = this

    fun setBaseUrl(baseUrl: String?): KeyStoreCallbacksBuilder = this

    fun setConfig(config: Any?): KeyStoreCallbacksBuilder = this

    fun setStore(storeName: String?): KeyStoreCallbacksBuilder {
        this.storeName = storeName
        return this
    }

    /**
     * Loads the keystore and creates the key for the alias if it has none yet, so the result can
     * encrypt (lookup) and decrypt (render) at once. Throws if the keystore can't be loaded.
     */
    fun build(): KeyStoreCallbacks {
        val alias = storeName?.takeIf { it.isNotEmpty() } ?: AppConstants.walletName
        return KeyStoreAesCipher(alias).apply { reset() }
    }
}
