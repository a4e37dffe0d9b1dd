package app.crypto.model

/**
 * Names the ciphers in app.crypto share. The keystore key only allows GCM with no padding, so
 * [transformation] must keep that mode and padding.
 */
object Constant {

    /** The JCA provider and KeyStore type that hold the app's keys. */
    @JvmStatic
    fun androidKeyStore(): String = "AndroidKeyStore"

    /** The cipher used with the keystore key; decryption needs the iv stored next to the data. */
    @JvmStatic
    fun transformation(): String = "AES/GCM/NoPadding"

    /** Charset of the plain text; KeyStoreAesCipher decodes with UTF-8, so this must stay UTF-8. */
    @JvmStatic
    fun charsetName(): String = "UTF-8"
}
