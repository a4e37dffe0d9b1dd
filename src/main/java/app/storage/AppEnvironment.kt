package app.storage

/**
 * Settings of the app's environment that the stores hand to their builders.
 */
object AppEnvironment {

    /** The keystore settings given to KeyStoreCallbacksBuilder: the alias of the wallet key. */
    val keyStoreConfig: String
        get() = AppConstants.walletName
}
