package app.crypto.model

import android.util.Base64

import com.google.gson.Gson

/**
 * Result of an [app.crypto.model.Encryptor]: the encrypted data, its iv and the time of the last update.
 * An instance is serialized to JSON with Gson and Base64-encoded by [toBase64];
 * [decode] turns such a Base64 string back into an instance.
 */

class EncryptedModel(
    val data: ByteArray?=null,
    val iv: ByteArray?=null,
    private val lastUpdate: Long?=null
) {
    companion object {
        fun decode(src: String): EncryptedModel {
            // Base64.DEFAULT wraps its output with line breaks, which decode accepts, so any
            // string produced by toBase64 can be read back here.
            val data = String(Base64.decode(src,Base64.DEFAULT))
            with(Gson()) {
                val result = fromJson(data, EncryptedModel::class.java)
                return result
            }
        }
    }


    fun toBase64() :String   {
        // Gson writes the private lastUpdate field too, so decode restores all three values. The
        // byte arrays become JSON number arrays.
        val data = Gson().toJson(this).toByteArray()
        val encodedModel =  Base64.encodeToString(data,Base64.DEFAULT)
        return encodedModel
    }

    override fun toString(): String {
        return "EncryptedModel(data='" + Base64.encodeToString(data,Base64.DEFAULT)+ "', iv='" + Base64.encodeToString(iv,Base64.DEFAULT) + "', lastUpdate=" + lastUpdate + ")"

    }


}
