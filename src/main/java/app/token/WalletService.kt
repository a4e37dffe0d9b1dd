/*
 * Declares wallet operations: several kinds of signing, each returning three strings and allowed
 * to throw; creating a W3JLWallet from a mnemonic or a private key as an RxJava Single; and
 * reporting the accounts and the provider URL.
 */
package app.token

import com.weldazo.w3jl.entity.W3JLWallet
import io.reactivex.Single

interface WalletService {

    @Throws(Exception::class)
    fun signMessage(
        privateKey: String?,
        message: String?
    ): Triple<String, String, String>

    @Throws(Exception::class)
    fun signPlainMessage(
        privateKey: String?,
        message: String?,
        toHash: Boolean = false
    ): Triple<String, String, String>

    @Throws(Exception::class)
    fun signTransfer(
        privateKey: String?,
        msg: String?
    ): Triple<String, String, String>

    fun createWalletFromMnemonic(
        mnemonic: String,
        derivation: String?
    ): Single<W3JLWallet>

    fun createWalletFromKey(
        privateKey: String,
        set: String?
    ): Single<W3JLWallet>

    @Throws(Exception::class)
    fun signRaw(
        source: String?,
        message: String?
    ): Triple<String, String, String>

    @Throws(Exception::class)
    fun signData(
        privateKey: String?,
        message: String?
    ): Triple<String, String, String>

    fun getAccounts(): List<String>

    fun getProviderUrl(): String
}
