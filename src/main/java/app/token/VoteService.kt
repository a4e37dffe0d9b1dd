/*
 * Each contract call becomes an ABI Function with no outputs and is signed by sign into a raw
 * transaction to the validator contract. It is then either returned as hex by encode, with "" on
 * any failure, or sent by submit, which reports the transaction hash or the error through the
 * callback. vote and propose carry the amount as the transaction's value, while unvote carries it
 * as an argument with a value of zero. Every path blocks the calling thread on the network, so it
 * has to run off the main thread.
 */
package app.token

import android.util.Log
import com.weldazo.w3jl.entity.IProvider
import com.weldazo.w3jl.service.MasterNodeRepository
import io.reactivex.Single
import java.math.BigInteger
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.crypto.Credentials
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.TransactionEncoder
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.http.HttpService
import org.web3j.utils.Numeric

/**
 * Calls of the validator contract: propose, vote, unvote, resign and withdraw, signed with the
 * sender's private key. The encode* members return the signed raw transaction as hex ("" when it
 * can't be built), for the caller to submit; the MasterNodeRepository members send it themselves.
 */
class VoteService(private val networkProvider: IProvider) : VoteContractApi, MasterNodeRepository {

    /**
     * An empty provider URL falls back to web3j's default HttpService endpoint.
     */
    private val web3j: Web3j =
        Web3j.build(if (networkProvider.networkProvider.isEmpty()) HttpService() else HttpService(networkProvider.networkProvider))

    companion object {
        // The chain's validator contract.
        const val VALIDATOR_ADDRESS = "0x0000000000000000000000000000000000000088"

        // Lets code outside the class reach the same client and endpoint.
        @JvmStatic
        fun getWeb3j(service: VoteService): Web3j {
            return service.web3j
        }
    }

    /**
     * No return types are declared because these calls go out as transactions, whose results are
     * never decoded here.
     */
    private fun function(name: String, vararg input: Type<*>): Function =
        Function(name, input.toList(), emptyList<TypeReference<*>>())

    /**
     * Nonce from the pending block, no chain id in the signature, like the other senders.
     */
    private fun sign(privateKey: String, value: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, function: Function): String {
        val credentials = Credentials.create(privateKey)
        // The pending count includes this sender's transactions still waiting in the node's pool,
        // so two calls made before the first is mined get consecutive nonces instead of the same
        // one.
        val nonce = web3j.ethGetTransactionCount(credentials.address, DefaultBlockParameterName.PENDING)
            .sendAsync().get().transactionCount
        val rawTransaction = RawTransaction.createTransaction(
            nonce, gasPrice, gasLimit, VALIDATOR_ADDRESS, value, FunctionEncoder.encode(function)
        )
        // The signed bytes are RLP-encoded and 0x-prefixed, ready for eth_sendRawTransaction.
        return Numeric.toHexString(TransactionEncoder.signMessage(rawTransaction, credentials))
    }

    private fun encode(privateKey: String, value: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, function: Function): String {
        return try {
            sign(privateKey, value, gasPrice, gasLimit, function)
        } catch (e: Exception) {
            // A bad private key, a failed nonce request or an interrupted wait all end here, and
            // the caller sees only the empty string.
            Log.d("TOMOTAG", "${function.name} sign error: ${e.localizedMessage}")
            ""
        }
    }

    private fun submit(privateKey: String, value: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, function: Function, callback: ResultCallback) {
        try {
            val sent = web3j.ethSendRawTransaction(sign(privateKey, value, gasPrice, gasLimit, function)).sendAsync().get()
            // The node answered but refused the transaction; its message, or the text "null" when
            // it gives none, goes to onError.
            if (sent.hasError()) {
                callback.onError(Exception(sent.error.message ?: "null"))
            } else {
                callback.onResult(sent.transactionHash)
            }
        } catch (e: Exception) {
            // Signing and transport failures land here and reach onError with the original
            // exception.
            Log.d("TOMOTAG", "${function.name} transactionError: ${e.localizedMessage}")
            callback.onError(e)
        }
    }

    // unvote(candidate, amount)
    override fun encodeUnvote(privateKey: String, address: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger): String =
        encode(privateKey, BigInteger.ZERO, gasPrice, gasLimit, function("unvote", Address(address), Uint256(amount)))

    // vote(candidate), staking amount
    override fun encodeVote(privateKey: String, address: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger): String =
        encode(privateKey, amount, gasPrice, gasLimit, function("vote", Address(address)))

    // propose(coinbase), depositing amount
    override fun encodePropose(privateKey: String, address: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger): String =
        encode(privateKey, amount, gasPrice, gasLimit, function("propose", Address(address)))

    // resign(candidate)
    override fun encodeResign(privateKey: String, address: String, gasPrice: BigInteger, gasLimit: BigInteger): String =
        encode(privateKey, BigInteger.ZERO, gasPrice, gasLimit, function("resign", Address(address)))

    // withdraw(blockNumber, index)
    override fun encodeWithdraw(privateKey: String, blockNumber: BigInteger, index: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger): String =
        encode(privateKey, BigInteger.ZERO, gasPrice, gasLimit, function("withdraw", Uint256(blockNumber), Uint256(index)))

    /**
     * Single.create runs VoteGasEstimator again on each subscription, not when this method is
     * called.
     */
    override fun estimateVoteGas(privateKey: String, address: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger): Single<BigInteger> =
        Single.create(VoteGasEstimator(this, privateKey, address, gasPrice, amount))

    /**
     * For example, an amount of 10^18 is sent as 10^18 wei of value, with the candidate as the
     * only argument.
     */
    override fun vote(privateKey: String, candidate: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, callback: ResultCallback) =
        submit(privateKey, amount, gasPrice, gasLimit, function("vote", Address(candidate)), callback)

    /**
     * Here the value is zero and the amount travels as the second argument, so 10^18 appears only
     * in the call data.
     */
    override fun unvote(privateKey: String, candidate: String, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, callback: ResultCallback) =
        submit(privateKey, BigInteger.ZERO, gasPrice, gasLimit, function("unvote", Address(candidate), Uint256(amount)), callback)

    override fun withdraw(privateKey: String, blockNumber: BigInteger, index: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, callback: ResultCallback) =
        submit(privateKey, BigInteger.ZERO, gasPrice, gasLimit, function("withdraw", Uint256(blockNumber), Uint256(index)), callback)
}
