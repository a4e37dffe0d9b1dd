/*
 * Wraps EncryptionManager behind Encryptor. reset builds the manager over a private
 * SharedPreferences file named by alias. lookup stores the manager's encrypted string as bytes,
 * with a single zero byte as the iv and the current time.
 */
package app.crypto.legacy

import android.content.Context
import android.content.SharedPreferences

import app.crypto.model.EncryptedModel
import app.crypto.model.Encryptor

import com.weldazo.habakkeystore.cryptography.oldVersion.encryptManager.EncryptionManager

import java.util.Calendar

class LegacyCipher(private val alias:String,private val context: Context): Encryptor {

    private lateinit var manager: EncryptionManager

    override fun reset() {
        val shearedPref: SharedPreferences = context.getSharedPreferences(alias, Context.MODE_PRIVATE)
        manager= EncryptionManager(context,shearedPref,"pr","PLACEHOLDER_SECRET".toByteArray(),KeyStoreErrorHandler())
    }

    override fun lookup(plainText: String): EncryptedModel {
        // This throws if reset has not run or if encrypt returns null, and nothing here catches
        // it.
        val data = manager.encrypt(plainText)!!.toByteArray()
        return EncryptedModel(data,byteArrayOf(0),Calendar.getInstance().timeInMillis)
    }

    override fun render(data: EncryptedModel): StringBuilder {
        return StringBuilder()
    }

}
