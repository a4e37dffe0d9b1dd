/*
 * MD5-hashes a string with a fixed suffix appended, and verifies input by comparing that hash with
 * stored hex text.
 */
package app.hashing

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Md5Hasher {

    private val salt = "SALT_PLACEHOLDER"

    fun hash(input: String?): String {
        input?.let {
            val mdInput = "$it$salt"
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(mdInput.toByteArray())
                // Signum 1 reads the digest as unsigned, and the hex output drops leading zeros,
                // so it can be shorter than 32 characters.
                return BigInteger(1, messageDigest.digest()).toString(16)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    fun verify(input: String?, sample: String): Boolean {
        return hash(input) == sample
    }

}
