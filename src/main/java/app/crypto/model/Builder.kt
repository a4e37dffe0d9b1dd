package app.crypto.model

import android.app.Application

import app.alrobex.api.KeyStoreCallbacks

/**
 * Builds the encryptor of the configuration store through [KeyStoreCallbacksBuilder], with the
 * wallet name as the keystore alias. The password is accepted as the caller passes it; the keystore
 * key does not use one.
 */
class Builder {

    private var application: Application? = null
    private var walletName: String? = null

    fun setApplication(application: Application?): Builder {
        this.application = application
        return this
    }

    fun setPassword(password: String?): Builder = this

    fun setWalletName(walletName: String?): Builder {
        this.walletName = walletName
        return this
    }

    fun build(): KeyStoreCallbacks =
        KeyStoreCallbacksBuilder().apply {
            setContext(application)
            setStore(walletName)
        }.build()
}
