/*
 * Implements WalletService on top of web3j. Wallets are derived from a mnemonic or built from a
 * private key by helper classes, each wrapped in a lazily run RxJava Single. Several sign methods
 * turn a private key plus some input into a Triple of address, input and hex signature. Each
 * signer rejects a null or invalid key and a null or empty input, signs with the key's ECKeyPair,
 * and assembles the signature the same way: 0x followed by r, s and v in hex. The signers differ
 * in how the input becomes bytes and in whether web3j adds the personal-message prefix or hashes
 * the bytes.
 */
package app.token

import android.util.Log
import app.chain.model.TypedData
import app.chain.model.TypedDataEncoder
import app.chain.util.HexUtils
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.weldazo.w3jl.entity.W3JLWallet
import io.reactivex.Single
import java.nio.charset.Charset
import java.security.SecureRandom
import org.json.JSONObject
import org.web3j.crypto.Credentials
import org.web3j.crypto.MnemonicUtils
import org.web3j.crypto.Sign
import org.web3j.crypto.WalletUtils
import org.web3j.utils.Numeric

class WalletService2 : WalletService {

    private val entropySize = 16
    val bufferSize = 8192
    val limit = 1
    val objectMapper: ObjectMapper = jacksonObjectMapper()

    /**
     * Single.create defers the derivation until subscription, so calling this method alone does no
     * work.
     */
    private fun deriveWallet(mnemonic: String, derivationPath: String): Single<W3JLWallet> {
        return Single.create(MnemonicWalletCreator(mnemonic, derivationPath))
    }

    /**
     * Derives the wallet at the fixed path M/44H/889H/0H/0/0. flatMap then runs encryption with
     * the password only after derivation emits a wallet, so a derivation error skips encryption.
     */
    @Throws(Exception::class)
    override fun createWalletFromMnemonic(mnemonics: String, password: String?): Single<W3JLWallet> =
            deriveWallet(mnemonics, "M/44H/889H/0H/0/0").flatMap(EncryptWalletFunction(this, password))


    /**
     * Signs the message's bytes in the platform default charset under web3j's personal-message
     * prefix. Returns the lowercased address, the message unchanged and the signature. The null,
     * validity and emptiness checks all throw before the key is used.
     */
    @Throws(Exception::class)
    override fun signRaw(privateKey: String?, message: String?): Triple<String, String, String> {
        if (privateKey != null) {
            if (!WalletUtils.isValidPrivateKey(privateKey)) {
                throw Exception("Invalid Private Key!")
            } else {
                if (message == null || message.isEmpty()) {
                    throw Exception("Null or empty message!")
                } else {
                    try {

                        val credentials = Credentials.create(privateKey)
                        val address = credentials.address.lowercase()

                        val data = Sign.signPrefixedMessage(message.toByteArray(Charset.defaultCharset()), credentials.ecKeyPair)

                        Log.d("TOMOTAG-2", "signMessage: r: ${Numeric.toHexString(data.r)}")
                        Log.d("TOMOTAG-2", "signMessage: s: ${Numeric.toHexString(data.s)}")
                        Log.d("TOMOTAG-2", "signMessage: v: 0x${Integer.toHexString(HexUtils.bytesToInt(data.v))}\n\n")

                        // For 32-byte r and s, this is 0x plus 64 hex digits of r plus 64 of s,
                        // then v unpadded. A v of 27 appends 1b, giving 132 characters; a v below
                        // 16 would add a single digit.
                        val sigHex = Numeric.toHexString(data.r) + Numeric.cleanHexPrefix(Numeric.toHexString(data.s)) + Integer.toHexString(HexUtils.bytesToInt(data.v))

                        return Triple(address, message, sigHex)
                    } catch (e: Exception) {
                        throw e
                    }
                }

            }
        } else {
            throw Exception("Null Private Key!")
        }
    }


    /**
     * Works like signRaw, but the message is hex and is decoded by Numeric.hexStringToByteArray
     * with or without 0x. For example, "0x0a0b" signs the two bytes 0x0a and 0x0b under the
     * personal-message prefix.
     */
    @Throws(Exception::class)
    override fun signData(privateKey: String?, message: String?): Triple<String, String, String> {
        if (privateKey != null) {
            if (!WalletUtils.isValidPrivateKey(privateKey)) {
                throw Exception("Invalid Private Key!")
            } else {
                if (message == null || message.isEmpty()) {
                    throw Exception("Null or empty message!")
                } else {
                    try {

                        val credentials = Credentials.create(privateKey)
                        val address = credentials.address.lowercase()

                        val data = Sign.signPrefixedMessage(Numeric.hexStringToByteArray(message), credentials.ecKeyPair)

                        Log.d("TOMOTAG-2", "signHashedMessage: r: ${Numeric.toHexString(data.r)}")
                        Log.d("TOMOTAG-2", "signHashedMessage: s: ${Numeric.toHexString(data.s)}")
                        Log.d("TOMOTAG-2", "signHashedMessage: v: 0x${Integer.toHexString(HexUtils.bytesToInt(data.v))}\n\n")

                        val sigHex = Numeric.toHexString(data.r) + Numeric.cleanHexPrefix(Numeric.toHexString(data.s)) + Integer.toHexString(HexUtils.bytesToInt(data.v))

                        return Triple(address, message, sigHex)

                    } catch (e: Exception) {
                        throw e
                    }
                }

            }
        } else {
            throw Exception("Null Private Key!")
        }
    }

    /**
     * Returns web3j's mnemonic word list; it reads no wallet or key state.
     */
    override fun getAccounts(): List<String> = MnemonicUtils.getWords()


    /**
     * Each call draws 16 fresh SecureRandom bytes, so under BIP-39 it returns a new 12-word
     * mnemonic built from 128 bits of entropy.
     */
    override fun getProviderUrl(): String {
        val initialEntropy = ByteArray(16)
        SecureRandom().nextBytes(initialEntropy)
        val mnemonic = MnemonicUtils.generateMnemonic(initialEntropy)
        return mnemonic
    }


    /**
     * Deferred like the other Single.create wrappers: JsonWalletEncryptor receives this service,
     * the optional password and the wallet, and runs only on subscription.
     */
    fun encryptWalletFor(wallet: W3JLWallet, password: String?): Single<W3JLWallet> = Single.create(JsonWalletEncryptor(this, password, wallet))

    /**
     * Builds TypedData rows only for the fields listed under types[primaryType], in that list's
     * order, taking each value from "message".
     */
    override fun signTransfer(privateKey: String?, json: String?): Triple<String, String, String> {
        // The JSON is parsed before the key is validated, so malformed JSON is reported first even
        // when the key is also bad. Every parse or lookup failure, such as a missing primaryType,
        // message or types entry, becomes the same INVALID EIP Json! exception.
        if (privateKey != null) {
            val typedDataList = mutableListOf<TypedData>()

            try {
                val eipJSON = JSONObject(json)

                val primaryType = eipJSON.getString("primaryType")
                val messages = eipJSON.getJSONObject("message")
                val eip712DomainArray = eipJSON
                        .getJSONObject("types")
                        .getJSONArray(primaryType)

                // Every field row needs name and type, and message needs a value under that name;
                // otherwise getString or get throws into the generic catch.
                for (i in 0 until eip712DomainArray.length()) {
                    val eip712DomainRow = eip712DomainArray.getJSONObject(i)
                    val typeData = TypedData()
                    val name = eip712DomainRow.getString("name")
                    val type = eip712DomainRow.getString("type")
                    val value = messages.get(name)
                    typeData.name = name
                    typeData.type = type
                    // uint256 values are normalized to 0x-prefixed hex
                    if (type == "uint256") {
                        // A decimal string goes through toLong, so "255" becomes "0xff", while a
                        // value beyond Long.MAX_VALUE fails to parse and ends in the generic JSON
                        // error. A string that already starts with 0x is kept as it is.
                        if (value is String) {
                            if ((value as String).startsWith("0x"))
                                typeData.value = value
                            else {
                                val decimalVal = (value as String).toLong()
                                val hexVal = java.lang.Long.toString(decimalVal, 16)
                                typeData.value = "0x$hexVal"
                            }
                        } else if (value is Long) {
                            val decimalVal = value as Long
                            val hexVal = java.lang.Long.toString(decimalVal.toLong(), 16)
                            typeData.value = "0x$hexVal"
                        } else if (value is Int) {
                            val decimalVal = (value as Int).toLong()
                            val hexVal = java.lang.Long.toString(decimalVal, 16)
                            typeData.value = "0x$hexVal"
                        } else
                            typeData.value = value
                    } else {
                        // Non-uint256 fields keep the raw JSON value, whatever its type.
                        typeData.value = value
                    }
                    typedDataList.add(typeData)

                }
            } catch (error: Throwable) {
                throw Exception("INVALID EIP Json!")
            }
            for (item in typedDataList) {
                Log.d("W3JLLLL", item.toString())
            }
            if (!WalletUtils.isValidPrivateKey(privateKey)) {
                throw Exception("Invalid Private Key!")
            } else {
                if (json == null || json.isEmpty()) {
                    throw Exception("Null or empty message!")
                } else {
                    // The encoder output is the typed-data hash; the returned signature is r, s
                    // and v of that hash, laid out as in the other signers. Any failure while
                    // encoding is logged, then replaced by a generic exception that drops the cause.
                    try {

                        val credentials = Credentials.create(privateKey)
                        val address = credentials.address.lowercase()

                        val newbyte = TypedDataEncoder.encode(typedDataList)
                        Log.d("W3JLLLL R", newbyte.toString())
                        Log.d("W3JLLLL C", javax.xml.bind.DatatypeConverter.printHexBinary(newbyte))
                        // With needToHash set to false, web3j signs newbyte directly as the digest
                        // and adds no personal-message prefix, unlike signRaw and signData.
                        val data = Sign.signMessage(newbyte, credentials.ecKeyPair, false)
                        val sigHex = Numeric.toHexString(data.r) + Numeric.cleanHexPrefix(Numeric.toHexString(data.s)) + Integer.toHexString(HexUtils.bytesToInt(data.v))

                        // The middle element returned is the original JSON text, not the rows
                        // built from it.
                        return Triple(address, json, sigHex)
                    } catch (e: Exception) {
                        Log.d("W3JLLLL E", e.localizedMessage ?: "NULLLL")
                        throw Exception("FUCK")
                    }

                }

            }
        } else {
            throw Exception("Null Private Key!")
        }
    }


    /**
     * The key is passed on unchecked here; PrivateKeyWalletCreator runs only when the Single is
     * subscribed.
     */
    override fun createWalletFromKey(privateKey: String, password: String?): Single<W3JLWallet> = Single.create(PrivateKeyWalletCreator(this, privateKey, password))

    /**
     * Adds no prefix. Input with a hex prefix, as HexUtils.hasHexPrefix decides, is decoded to
     * bytes, and anything else is signed as its UTF-8 bytes. needToHash chooses whether web3j
     * hashes the bytes first or signs them as a ready digest. Returns the lowercased address and
     * the original message.
     */
    @Throws(Exception::class)
    override fun signPlainMessage(privateKey: String?, message: String?, needToHash: Boolean): Triple<String, String, String> {
        if (privateKey != null) {
            if (!WalletUtils.isValidPrivateKey(privateKey)) {
                throw Exception("Invalid Private Key!")
            } else {
                if (message == null || message.isEmpty()) {
                    throw Exception("Null or empty message!")
                } else {
                    try {

                        val credentials = Credentials.create(privateKey)
                        val address = credentials.address.lowercase()

                        val messageBytes = if (HexUtils.hasHexPrefix(message)) Numeric.hexStringToByteArray(message) else message.toByteArray()
                        val data = Sign.signMessage(messageBytes, credentials.ecKeyPair, needToHash)

                        Log.d("TOMOTAG-2", "signPlainMessage: r: ${Numeric.toHexString(data.r)}")
                        Log.d("TOMOTAG-2", "signPlainMessage: s: ${Numeric.toHexString(data.s)}")
                        Log.d("TOMOTAG-2", "signPlainMessage: v: 0x${Integer.toHexString(HexUtils.bytesToInt(data.v))}\n\n")

                        val sigHex = Numeric.toHexString(data.r) + Numeric.cleanHexPrefix(Numeric.toHexString(data.s)) + Integer.toHexString(HexUtils.bytesToInt(data.v))

                        return Triple(address, message, sigHex)

                    } catch (e: Exception) {
                        throw e
                    }
                }

            }
        } else {
            throw Exception("Null Private Key!")
        }
    }

    /**
     * Uses the same checks and hex decoding as signData, with the personal-message prefix. The
     * address, however, is returned as web3j's Credentials gives it, without the lowercase() call
     * the other signers make.
     */
    override fun signMessage(privateKey: String?, message: String?): Triple<String, String, String> {
        if (privateKey != null) {
            if (!WalletUtils.isValidPrivateKey(privateKey)) {
                throw Exception("Invalid Private Key!")
            } else {
                if (message == null || message.isEmpty()) {
                    throw Exception("Null or empty message!")
                } else {
                    try {

                        val credentials = Credentials.create(privateKey)
                        val address = credentials.address

                        val data = Sign.signPrefixedMessage(Numeric.hexStringToByteArray(message), credentials.ecKeyPair)

                        Log.d("TOMOTAG-2", "signPersonalMessage: r: ${Numeric.toHexString(data.r)}")
                        Log.d("TOMOTAG-2", "signPersonalMessage: s: ${Numeric.toHexString(data.s)}")
                        Log.d("TOMOTAG-2", "signPersonalMessage: v: 0x${Integer.toHexString(HexUtils.bytesToInt(data.v))}\n\n")

                        val sigHex = Numeric.toHexString(data.r) + Numeric.cleanHexPrefix(Numeric.toHexString(data.s)) + Integer.toHexString(HexUtils.bytesToInt(data.v))

                        return Triple(address, message, sigHex)
                    } catch (e: Exception) {
                        throw e
                    }
                }

            }
        } else {
            throw Exception("Null Private Key!")
        }

    }

}
