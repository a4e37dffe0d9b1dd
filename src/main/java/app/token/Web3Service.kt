/*
 * Implements the Ethereum client interface over a web3j HTTP client built from the provider's URL.
 * Queries and estimates are handed to SingleOnSubscribe or Callable helpers, which reach the
 * client through the companion accessor, so they do nothing until subscribed. submitTransaction
 * and signTransaction instead run synchronously: they read the pending nonce, build and sign a raw
 * transaction, and broadcast it, blocking on each node call. encodeFunctionCall maps textual
 * parameter types onto web3j ABI types to produce call data.
 */
package app.token

import android.util.Log
import app.chain.util.AddressUtils
import com.weldazo.w3jl.entity.IProvider
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigInteger
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.Uint
import org.web3j.abi.datatypes.Utf8String
import org.web3j.abi.datatypes.generated.Bytes32
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.abi.datatypes.generated.Uint8
import org.web3j.crypto.Credentials
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.TransactionEncoder
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.response.EthGetTransactionCount
import org.web3j.protocol.core.methods.response.EthSendTransaction
import org.web3j.protocol.http.HttpService
import org.web3j.utils.Numeric

class Web3Service(private val networkProvider: IProvider) : EthWalletApi {

    /**
     * An empty provider URL falls back to HttpService's default local endpoint.
     */
    private val web3j: Web3j =
        Web3j.build(if (networkProvider.networkProvider.isEmpty()) HttpService() else HttpService(networkProvider.networkProvider))

    private val defaultGasPrice = BigInteger.valueOf(20000000000)
    private val defaultGasLimit = BigInteger.valueOf(4300000)

    companion object {
        // Gives the subscribers of this package access to the client.
        @JvmStatic
        fun getWeb3j(service: Web3Service): Web3j {
            return service.web3j
        }
    }

    override fun getContractCode(address: String): Single<String> {
        return Single.create(CodeFetcher(this, address))
    }

    override fun getTransactionCount(address: String): Observable<BigInteger> {
        return Observable.fromCallable(BalanceCallable(this, address))
    }

    override fun getAccountBalance(address: String, value: BigInteger?): Single<BigInteger> {
        return Single.create(BalanceSubscriber(this, address, value))
    }

    override fun estimateGas(
        from: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger?,
        gasLimit: BigInteger?,
        data: String?
    ): Single<BigInteger> {
        return Single.create(GasEstimator(this, from, gasPrice, gasLimit, to, value, data))
    }

    override fun getGasPrice(): Single<BigInteger> {
        return Single.create(GasPriceSubscriber(this))
    }

    override fun submitTransaction(
        privateKey: String,
        to: String,
        value: BigInteger,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
        data: String?,
        callback: ResultCallback
    ) {
        try {
            // The key and recipient are checked before any network call, so bad input fails
            // through the callback without contacting the node.
            if(!AddressUtils.isValidPrivateKey(privateKey)) {
                callback.onError(Exception("Invalid PrivateKey"))
                return
            }
            val cred = Credentials.create(privateKey) ?: return callback.onError(Exception("Invalid credential!"))
            if (!AddressUtils.isValidAddress(to)) {
                callback.onError(Exception("Invalid Address: $to"))
                return
            }
            val address = cred.address
            // The PENDING nonce counts transactions the node still holds unmined, so back-to-back
            // sends from one account get consecutive nonces.
            val ethGetTransactionCount = web3j.ethGetTransactionCount(address, DefaultBlockParameterName.PENDING)
                .sendAsync().get() as EthGetTransactionCount
            val transactionCount = ethGetTransactionCount.transactionCount
            val rawTransaction: RawTransaction
            if (data == null) {
                rawTransaction = RawTransaction.createEtherTransaction(
                    transactionCount,
                    gasPrice,
                    gasLimit,
                    to,
                    value
                )
            } else {
                // Data without a 0x prefix is hex-encoded from its bytes, so "hi" becomes 0x6869;
                // prefixed data is passed through as it is.
                val ip = if (Numeric.containsHexPrefix(data)) data else Numeric.toHexString(data.toByteArray())
                rawTransaction = RawTransaction.createTransaction(
                    transactionCount,
                    gasPrice,
                    gasLimit,
                    to,
                    value,
                    ip
                )
            }
            val signed = TransactionEncoder.signMessage(rawTransaction, cred)
            val raw = Numeric.toHexString(signed)
            val ethSendTransaction = web3j.ethSendRawTransaction(raw).sendAsync().get() as EthSendTransaction
            // A node rejection ends here, with only its message forwarded.
            if (ethSendTransaction.hasError()) {
                callback.onError(Exception(ethSendTransaction.error.message))
                return
            }
            Log.d("TOMOTAG", "transactionHash 4: ${networkProvider.networkProvider}")
            Log.d("TOMOTAG", "transactionHash 4: ${ethSendTransaction.transactionHash}")
            val hash: String = ethSendTransaction.transactionHash
            callback.onResult(hash)
        } catch (e: Exception) {
            Log.d("TOMOTAG", "transactionError: ${e.localizedMessage}")
            callback.onError(e)
        }
    }

    override fun signTransaction(
        privateKey: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
        data: String?,
        submit: Boolean
    ): Triple<Int, String?, Any?> {
        return try {
            // The all-zero address becomes an empty recipient, which makes a contract-creation
            // transaction; _to is used only on the data branch below.
            val _to = if (to == "0x0000000000000000000000000000000000000000") "" else to
            val cred = Credentials.create(privateKey) ?: return Triple(-1, "Invalid private key", null)
            // A null value sends zero wei.
            val amount = value ?: BigInteger.ZERO
            val address = cred.address
            val ethGetTransactionCount = web3j.ethGetTransactionCount(address, DefaultBlockParameterName.PENDING).sendAsync().get() as EthGetTransactionCount
            val transactionCount = ethGetTransactionCount.transactionCount
            // Null or empty data builds a plain transfer. Otherwise the data goes in exactly as
            // given and, unlike in submitTransaction, is not hex-encoded.
            val raw = if (data == null || data.isEmpty()) {

                RawTransaction.createEtherTransaction(
                    transactionCount,
                    gasPrice,
                    gasLimit,
                    to,
                    amount
                )
            } else {

                RawTransaction.createTransaction(
                    transactionCount,
                    gasPrice,
                    gasLimit,
                    _to,
                    amount,
                    data
                )
            }
            val signed = TransactionEncoder.signMessage(raw, cred)
            // When submit is false, nothing is broadcast and the signed transaction is returned as
            // 0x-prefixed hex.
            if (submit) {
                val ethSendTransaction = web3j.ethSendRawTransaction(Numeric.toHexString(signed)).sendAsync().get() as EthSendTransaction
                val hash = ethSendTransaction.transactionHash
                Log.d("TOMOTAG", "transactionHash 1: ${networkProvider.networkProvider}")
                Log.d("TOMOTAG", "transactionHash 2: ${ethSendTransaction.transactionHash}")
                // A missing hash means the node returned no result; its error message, or "Null
                // hash", is returned with code -2.
                if (hash == null) {
                    Triple(-2, ethSendTransaction.error?.message ?: "Null hash", null)
                } else {
                    Triple(1, hash as String, null)
                }
            } else {
                Triple(1, Numeric.toHexString(signed), null)
            }
        } catch (e: Exception) {
            Log.d("TOMOTAG", "signTransaction Error: ${e.localizedMessage}")
            // Exceptions come back with code -2, their message, and the exception itself in the
            // third slot.
            Triple(-2, e.localizedMessage, e)
        }

    }

    override fun getTransactionStatus(txId: String): Single<String> {
        return Single.create(ReceiptStatusSubscriber(this, txId))
    }

    override fun sendTransaction(
        privateKey: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger?,
        gasLimit: BigInteger?,
        data: String?
    ): Single<String> {
        return Single.create(TransactionSender(this, privateKey, gasPrice, gasLimit, to, value, data))
    }

    override fun estimateFunctionGas(
        from: String,
        to: String,
        value: BigInteger?,
        gasPrice: BigInteger?,
        gasLimit: BigInteger?,
        functionName: String,
        input: List<Triple<String, String, String>>
    ): Single<BigInteger> {
        return Single.create(
            GasEstimateSingle(
                this,
                functionName,
                input,
                from,
                gasPrice,
                gasLimit,
                to,
                value
            )
        )
    }

    override fun encodeFunctionCall(
        functionName: String,
        input: List<Triple<String, String, String>>
    ): String {
        // Each input triple supplies a type name and a value text, and its first element is not
        // read. A type outside the listed set adds no parameter, so the later arguments shift
        // position.
        val inputParameters = arrayListOf<Type<*>>()
        input.forEach {
            val value = it.third
            // Numbers pass through BigDecimal, so "1e18" parses and "2.9" truncates to 2. bool is
            // true only for the exact text "true". bytes32 decodes hex when the value is
            // 0x-prefixed and otherwise uses the raw string bytes; web3j's Bytes32 requires
            // exactly 32 bytes.
            when (it.second) {
                "address" -> inputParameters.add(Address(value))
                "string" -> inputParameters.add(Utf8String(value))
                "uint256" -> inputParameters.add(Uint256(value.toBigDecimal().toBigInteger()))
                "bool" -> inputParameters.add(Bool(value == "true"))
                "uint" -> inputParameters.add(Uint(value.toBigDecimal().toBigInteger()))
                "uint8" -> inputParameters.add(Uint8(value.toBigDecimal().toBigInteger()))
                "bytes32" -> inputParameters.add(Bytes32(if (Numeric.containsHexPrefix(value)) Numeric.hexStringToByteArray(value) else value.toByteArray()))
            }
        }
        // The output list does not change the encoded call, because FunctionEncoder uses only the
        // name and the inputs.
        val outputParameters = listOf<TypeReference<*>>(BoolTypeRefC())
        val function = Function(functionName, inputParameters, outputParameters)
        // The result is 0x, then the 4-byte selector (the start of the Keccak-256 hash of a
        // signature such as transfer(address,uint256)), then each argument padded to 32 bytes.
        val encodedFunction = FunctionEncoder.encode(function)
        return encodedFunction
    }
}
