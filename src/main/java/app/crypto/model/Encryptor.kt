package app.crypto.model

import app.alrobex.api.KeyStoreCallbacks

/**
 * The interface of every cipher in app.crypto (reset, lookup = encrypt, render = decrypt). It is the
 * same contract as [KeyStoreCallbacks], so it is that interface under a second name: a cipher such as
 * [app.crypto.keystore.KeyStoreAesCipher] can be handed out wherever a KeyStoreCallbacks is asked for.
 */
typealias Encryptor = KeyStoreCallbacks
