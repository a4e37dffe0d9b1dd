/*
 * Declares the Ethereum client operations the app relies on: gas price and gas estimates, balance,
 * code and receipt lookups, ABI encoding of contract calls, and signing and sending transactions.
 * Most of them return RxJava Single values, and submitTransaction and signTransaction return their
 * results directly.
 */
package app.token

import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigInteger

interface EthWalletApi {

    fun getGasPrice(): Single<BigInteger>

    fun getTransactionStatus(txId: String): Single<String>

    fun getAccountBalance(address: String, value: BigInteger? = null): Single<BigInteger>

    /**
     * In Web3Service, the second element of each triple picks the ABI type and the third holds the
     * value as text.
     */
    fun encodeFunctionCall(
        functionName: String,
        input: List<Triple<String, String, String>>
    ): String

    fun sendTransaction(
        privateKey: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger?,
        gasLimit: BigInteger?,
        data: String?
    ): Single<String>

    fun estimateFunctionGas(
        from: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger?,
        gasLimit: BigInteger?,
        functionName: String,
        input: List<Triple<String, String, String>>
    ): Single<BigInteger>

    /**
     * The transaction hash or the failure comes back through the callback, not as a return value.
     */
    fun submitTransaction(
        privateKey: String,
        to: String,
        value: BigInteger,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
        data: String?,
        callback: ResultCallback
    )

    /**
     * In Web3Service the triple is a status plus detail: 1 with the hash (or the signed hex when
     * submit is false), -1 for an unusable key, or -2 with an error message and sometimes the
     * exception.
     */
    fun signTransaction(
        privateKey: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
        data: String?,
        submit: Boolean = true
    ): Triple<Int, String?, Any?>


    fun getContractCode(address: String): Single<String>

    fun estimateGas(
        from: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger?,
        gasLimit: BigInteger?,
        data: String?
    ): Single<BigInteger>

    fun getTransactionCount(address: String): Observable<BigInteger>
}
