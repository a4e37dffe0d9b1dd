/*
 * Encrypts strings with an AES key that the Android keystore generates and keeps under the given
 * alias, and decrypts them again. reset must run first: it loads the keystore into the keyStore
 * field and creates the key when the alias is absent, and getKey later reads that field. lookup
 * encrypts in GCM mode and returns the ciphertext with the iv the cipher chose and a timestamp.
 * render feeds that iv back in to decrypt and decodes the result as UTF-8. Both catch every
 * exception and return an empty result instead.
 */
package app.crypto.keystore

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log

import app.crypto.model.Constant
import app.crypto.model.EncryptedModel
import app.crypto.model.Encryptor

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.security.KeyStore
import java.util.Calendar

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class KeyStoreAesCipher(private val alias:String): Encryptor {

    private lateinit var keyStore: KeyStore

    @TargetApi(Build.VERSION_CODES.M)
    private fun createKey(): SecretKey {
        // Because the generator comes from the keystore provider, generateKey stores the key under
        // alias inside the keystore. reset ignores the returned key and getKey reads it back by
        // alias later.
        val secretKeyEntry = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            Constant.androidKeyStore()
        )
        secretKeyEntry.init(
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )

        return secretKeyEntry.generateKey()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun getKey(): SecretKey {
        // If reset has not run, reading the lateinit field throws, and if the alias holds no
        // secret-key entry the cast fails. lookup and render catch both and return empty results.
        val secretKeyEntry = keyStore.getEntry(alias,null) as KeyStore.SecretKeyEntry
        return secretKeyEntry.secretKey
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
                // init encryption
                cipher.init(Cipher.ENCRYPT_MODE, getKey())
                // No iv was passed to init, so the cipher picks one, and render cannot decrypt
                // without it.
                val ivPart = cipher.iv
                // Kotlin's toByteArray encodes as UTF-8, which matches the UTF-8 decoder in
                // render.
                val encodedModel = cipher.doFinal(plainText.toByteArray())
                encryptedModel = EncryptedModel(encodedModel,ivPart,Calendar.getInstance().timeInMillis)

        } catch (e : Exception) {
            Log.e("HABAK","decrypt: ",e)
            encryptedModel = EncryptedModel(ByteArray(0), ByteArray(0), 0)
        }
        return encryptedModel
    }

    override fun render(data: EncryptedModel): StringBuilder = try{
        // specific cipher transformation
        val cipher = Cipher.getInstance(Constant.transformation())
        // 128 is the GCM tag length in bits. A wrong iv or altered data makes doFinal throw, which
        // yields an empty builder.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), GCMParameterSpec(128, data.iv))
        val decoder: CharsetDecoder = Charset.forName("UTF-8").newDecoder()
        var decryptedBuffer = ByteBuffer.wrap(cipher.doFinal(data.data))

        // make it local and dispose
        var builder: StringBuilder = StringBuilder(decoder.decode(decryptedBuffer))
        decryptedBuffer.clear()
        builder
    } catch (e : Exception) {
        Log.e("HABAK","decrypt: ",e)
        StringBuilder()
    }

}
