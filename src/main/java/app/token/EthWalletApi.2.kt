/*
 * Declares the wallet operations on gas, balances, contract code, nonces and transactions; most
 * return x or o wrappers, while encoding and signing return directly and submission answers
 * through a callback.
 */
package app.token

import c.c.o
import c.c.x
import java.math.BigInteger
import java.util.concurrent.ExecutionException

interface EthWalletApi {
    fun getGasPrice(): x<BigInteger>
    fun getTransactionStatus(key: String): x<String>
    fun sendTransaction(from: String, to: String, gasPrice: BigInteger?, gasLimit: BigInteger?, value: BigInteger?, data: String?): x<String>
    /**
     * Takes a method name and typed params instead of encoded data, unlike estimateGas, which
     * takes data ready to send.
     */
    fun estimateFunctionGas(from: String, to: String, gasPrice: BigInteger?, gasLimit: BigInteger?, value: BigInteger?, methodName: String, params: List<Triple<String, String, String>>): x<BigInteger>
    fun getAccountBalance(address: String, block: BigInteger? = null): x<BigInteger>
    fun encodeFunctionCall(methodName: String, params: List<Triple<String, String, String>>): String
    fun signTransaction(from: String, to: String, gasPrice: BigInteger?, gasLimit: BigInteger, value: BigInteger, data: String?, IS_SIGN: Boolean = true): Triple<Int, String, Any?>
    /**
     * Reports its result through callback rather than a return value; the declared exceptions are
     * checked ones, listed for Java callers.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun submitTransaction(from: String, to: String, gasPrice: BigInteger, gasLimit: BigInteger, value: BigInteger, data: String?, callback: ResultCallback)
    fun getContractCode(address: String): x<String>
    fun estimateGas(from: String, to: String, gasPrice: BigInteger?, gasLimit: BigInteger?, value: BigInteger?, data: String?): x<BigInteger>
    fun getTransactionCount(address: String): o<BigInteger>
}
