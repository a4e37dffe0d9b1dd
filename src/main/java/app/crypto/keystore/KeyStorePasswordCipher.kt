/*
 * Encrypts strings with an AES-GCM key that the Android keystore generates and stores under the
 * given alias. reset loads the keystore and creates the key when the alias is missing. lookup does
 * not read the keyStore field: it opens a fresh keystore through loadKey on every call, so it only
 * needs the key to exist already. lookup returns the ciphertext, the iv the cipher chose and a
 * timestamp, or an empty model with timestamp 0 on any exception.
 */
package app.crypto.keystore

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import app.crypto.model.Constant
import app.crypto.model.EncryptedModel
import app.crypto.model.Encryptor

import java.nio.charset.Charset
import java.security.Key
import java.security.KeyStore
import java.util.Calendar

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

class KeyStorePasswordCipher(private val alias:String,private val password: String): Encryptor {



    /**
     * Fits password to exactly 12 characters by cutting longer ones and padding shorter ones with
     * '0'. For example, "abc" becomes "abc000000000" and "abcdefghijklmn" becomes "abcdefghijkl".
     */
    private fun derivePassword(): String {
        var derivedPassword = password

        if(password.length > 12) {
            // cut password to 12 byte
            derivedPassword = password.substring(0,12)
        } else if( password.length < 12) {
            // compensate
            while(derivedPassword.length < 12)
                derivedPassword += "0"
        }

        return derivedPassword
    }

    private lateinit var keyStore: KeyStore

    // create key
    @TargetApi(Build.VERSION_CODES.M)
    private fun createKey() {
        with(KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            Constant.androidKeyStore()
        )) {
            init(
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            generateKey()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun loadKey(): Key {
        with(KeyStore.getInstance(Constant.androidKeyStore())) {
            load(null)
            // getKey returns null for an unknown alias, and returning that as a non-null Key
            // throws. lookup catches the exception and returns the empty model.
            return getKey(alias, null)
        }
    }

    /**
     * load the key store and create the key if no entry exists for the alias
     */
    override fun reset() {
        keyStore = KeyStore.getInstance(Constant.androidKeyStore())
        keyStore.load(null)

        // check if the key already exists
        if(!keyStore.containsAlias(alias)) {
            createKey()
        }
    }

    override fun lookup(plainText: String): EncryptedModel {
        var encryptedModel:EncryptedModel
        try {
            // specific cipher transformation
            val cipher = Cipher.getInstance(Constant.transformation())
            val key =loadKey()
            // init encryption, the cipher generates a fresh GCM iv for every call
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val ivPart = cipher.iv
            // The text is encoded with the charset named by Constant.charsetName(), so decrypted
            // bytes must be decoded with that same charset.
            val encodedModel = cipher.doFinal(plainText.toByteArray(Charset.forName(Constant.charsetName())))
            encryptedModel = EncryptedModel(encodedModel,ivPart,Calendar.getInstance().timeInMillis)
        } catch (e : Exception) {
            encryptedModel = EncryptedModel(ByteArray(0), ByteArray(0), 0)
        }
        return encryptedModel
    }

    override fun render(data: EncryptedModel): StringBuilder {
        TODO("not implemented")
    }

}
