/*
 * Estimates gas for a transaction as an RxJava SingleOnSubscribe. It reads the sender's nonce at
 * the latest block, builds a call transaction, asks the node for eth_estimateGas and emits the
 * parsed value. The node calls block on get(), so the work runs on whichever thread subscribes.
 * Any thrown exception becomes onError.
 */
package app.token

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.math.BigInteger
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.protocol.core.methods.response.EthEstimateGas
import org.web3j.protocol.core.methods.response.EthGetTransactionCount
import org.web3j.utils.Numeric

internal class GasEstimator(
    private val service: Web3Service,
    private val from: String,
    private val gasPrice: BigInteger?,
    private val gasLimit: BigInteger?,
    private val to: String,
    private val value: BigInteger?,
    private val data: String?
) : SingleOnSubscribe<BigInteger> {
    override fun subscribe(emitter: SingleEmitter<BigInteger>) {
        try {
            val transactionCount = Web3Service.getWeb3j(service).ethGetTransactionCount(from, DefaultBlockParameterName.LATEST)
                .sendAsync().get() as EthGetTransactionCount

            val nonce: BigInteger = transactionCount.transactionCount

            val transaction: Transaction = Transaction.createFunctionCallTransaction(
                from.toLowerCase(),
                nonce,
                gasPrice,
                gasLimit?.takeIf { it.signum() > 0 },
                to.toLowerCase(),
                value,
                data
            )

            val ethEstimateGas = Web3Service.getWeb3j(service).ethEstimateGas(transaction).sendAsync().get() as EthEstimateGas?
            run {
                var ethEstimateGas1: EthEstimateGas? = ethEstimateGas
                if (ethEstimateGas1 != null && ethEstimateGas1.result != null) {

                    try {
                        // The result is hex such as 0x5208, which parses to 21000.
                        emitter.onSuccess(BigInteger(Numeric.cleanHexPrefix(ethEstimateGas1!!.result), 16))
                    } catch (ex: java.lang.Exception) {
                        // 21000 is the base gas of a plain value transfer, used here when the
                        // result cannot be parsed.
                        emitter.onSuccess(BigInteger.valueOf(21000))
                    }
                } else if (ethEstimateGas1 != null && ethEstimateGas1.hasError()) {
                    // Only the node's error message is kept in the emitted exception.
                    emitter.onError(Exception(ethEstimateGas1.error.message))
                } else {
                    // This branch is reached when there is no response body, or no result and no
                    // error, and it falls back to the base transfer gas.
                    emitter.onSuccess(BigInteger.valueOf(21000))
                }
            }
        } catch (ex: Exception) {
            emitter.onError(ex)
        }
    }
}
