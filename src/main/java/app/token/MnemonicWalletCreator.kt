/*
 * Derives an Ethereum wallet from a BIP-39 mnemonic for an RxJava Single. The phrase becomes a
 * seed with an empty passphrase, bitcoinj walks the given derivation path to a child key, and
 * web3j turns that private key into an address. The result is emitted as a W3JLWallet marked as
 * mnemonic-sourced, and any failure, such as a malformed phrase or path, goes to onError.
 */
package app.token

import com.weldazo.w3jl.entity.W3JLWallet
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Calendar
import org.bitcoinj.core.ECKey
import org.bitcoinj.crypto.HDUtils
import org.bitcoinj.wallet.DeterministicKeyChain
import org.bitcoinj.wallet.DeterministicSeed
import org.web3j.crypto.Credentials

internal class MnemonicWalletCreator(
    private val mnemonic: String,
    private val derivationPath: String
): SingleOnSubscribe<W3JLWallet> {
    override fun subscribe(emitter: SingleEmitter<W3JLWallet>) {
        try {
            val toSeed = DeterministicSeed(mnemonic, null, "", System.currentTimeMillis())
            val masterKey = DeterministicKeyChain.builder().seed(toSeed).build()
            val childKey: ECKey = masterKey.getKeyByPath(
                HDUtils.parsePath(
                    derivationPath.toUpperCase().replace("'", "H")
                ), true)
            val credentials = Credentials.create(childKey.privateKeyAsHex)

            val wallet = W3JLWallet().apply {
                mnemonic = this@MnemonicWalletCreator.mnemonic
                source = W3JLWallet.Source.MNEMONIC
                address = credentials.address
                privateKey = childKey.privateKeyAsHex
                publicKey = childKey.publicKeyAsHex
                jsonSource = ""
                createAt = Calendar.getInstance().timeInMillis
            }
            emitter.onSuccess(wallet)
        } catch (ex: Exception) {
            emitter.onError(ex)
        }
    }
}
