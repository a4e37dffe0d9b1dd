/*
 * Estimates gas for a contract method call as a Single source: the call is encoded through the
 * Web3Service, the sender's latest transaction count is fetched as nonce, and a function-call
 * transaction is built and sent to the node's gas estimate. Both node calls block on get(), so
 * subscribing blocks the calling thread until they finish.
 */
package app.token

import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleEmitter
import java.math.BigInteger
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.utils.Numeric

/**
 * Estimates the gas needed for calling [methodName] with [params] on the contract at [to],
 * sent from [from] with the latest nonce.
 */
class GasEstimateSingle internal constructor(
        private val web3: Web3Service,
        private val methodName: String,
        private val params: List<Triple<String, String, String>>,
        private val from: String,
        private val gasPrice: BigInteger?,
        private val gasLimit: BigInteger?,
        private val to: String,
        private val value: BigInteger?) : SingleOnSubscribe<BigInteger> {
    override fun subscribe(emitter: SingleEmitter<BigInteger>) {
        try {
            val data = web3.encodeFunctionCall(methodName, params)
            val nonce = Web3Service.getWeb3j(web3)
                    .ethGetTransactionCount(from, DefaultBlockParameterName.LATEST)
                    .sendAsync()
                    .get()
                    .transactionCount

            // Addresses are lowercased before they go into the transaction; a null gasPrice,
            // gasLimit or value is passed on as it is.
            val transaction: Transaction?
            transaction = Transaction.createFunctionCallTransaction(
                    from.toLowerCase(), nonce,
                    gasPrice, gasLimit, to.toLowerCase(), value, data)

            val ethEstimateGas = Web3Service.getWeb3j(web3)
                    .ethEstimateGas(transaction)
                    .sendAsync()
                    .get()

            val amountUsed: BigInteger
            // A response without a result gets a generic error instead of an estimate.
            if (ethEstimateGas != null && ethEstimateGas.result != null) {
                try {
                    // The result is a hex quantity, so "0x5208" parses to 21000; a malformed
                    // string goes to onError.
                    amountUsed = BigInteger(Numeric.cleanHexPrefix(ethEstimateGas.result), 16)
                    emitter.onSuccess(amountUsed)
                } catch (e: Exception) {
                    emitter.onError(e)
                }

            } else {
                val exception = Exception("Unsatisfied method requirement, or invalid method.")
                emitter.onError(exception)
            }

        } catch (e: Exception) {
            // Encoding, node and interrupt failures all end here as onError.
            emitter.onError(e)
        }

    }
}
