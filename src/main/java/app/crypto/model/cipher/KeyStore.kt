package app.crypto.model.cipher

import app.alrobex.api.KeyStoreCallbacks
import app.crypto.model.KeyStoreCallbacksBuilder

/**
 * The shared encryptor of the wallet secrets: the default one of [KeyStoreCallbacksBuilder], made on
 * first use (a failed first use is retried on the next call).
 */
object KeyStore {

    private val shared: KeyStoreCallbacks by lazy { KeyStoreCallbacksBuilder().build() }

    @JvmStatic
    fun getInstance(): KeyStoreCallbacks = shared
}
