/*
 * Talks to an Ethereum JSON-RPC node for a token contract. Read-only queries are wrapped as lazy
 * RxJava Singles whose subscriber classes call back into callFunction, while transfers are signed
 * locally and sent synchronously, with the outcome reported through a ResultCallback. One Web3j
 * client is built from the provider at construction and reused by every call. The mutable
 * tokenInfo is shared state: isTOMOZApplied prefers it, and getBalance(address) and transfer
 * require it, so setTokenInfo must run before those two. Calldata strings can also be matched to
 * known selectors and, for transfer, decoded into recipient and amount.
 */
package app.token

import android.util.Log
import app.chain.util.AddressUtils
import com.weldazo.w3jl.entity.IProvider
import com.weldazo.w3jl.entity.W3JLTokenInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.math.BigDecimal
import java.math.BigInteger
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.TypeDecoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Uint
import org.web3j.abi.datatypes.Utf8String
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.abi.datatypes.generated.Uint8
import org.web3j.crypto.Credentials
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.TransactionEncoder
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.protocol.core.methods.response.EthGetTransactionCount
import org.web3j.protocol.core.methods.response.EthSendTransaction
import org.web3j.protocol.http.HttpService
import org.web3j.utils.Numeric

class TokenService(
    private var networkProvider: IProvider,
    private var tokenInfo: W3JLTokenInfo?
) : TokenApi {

    /**
     * Created only here, from the provider's URL; an empty URL falls back to HttpService's own
     * default endpoint.
     */
    val web3j = if (networkProvider.networkProvider.isEmpty())
        Web3j.build(HttpService())
    else
        Web3j.build(HttpService(networkProvider.networkProvider))

    private val timeoutMs = 15000

    // Contract address used for the token capacity check, resolved on first use
    private val addressLazy by lazy(ContractAddressProvider(this))

    /**
     * The getTokenCapacity argument is the stored token's address when tokenInfo is set, otherwise
     * tokenAddress; the call itself goes to the default contract address with from as caller, and
     * nothing runs until the Single is subscribed.
     */
    override fun isTOMOZApplied(
        from: String,
        tokenAddress: String
    ): Single<Boolean> {
        val contractAddress =
            tokenInfo?.address ?: tokenAddress
        return Function(
            "getTokenCapacity",
            listOf(Address(contractAddress)),
            listOf(object : TypeReference<Uint256>() {})
        ).let {
            Single.create(
                CapacityFetcher<Any>(
                    this,
                    it,
                    from
                )
            )
        }
    }

    fun getProvider(): IProvider {
        return networkProvider
    }

    fun getTokenInfo() = tokenInfo

    fun setTokenInfo(tokenInfo: W3JLTokenInfo) {
        this.tokenInfo = tokenInfo
    }

    /**
     * Describes balanceOf(address) with one uint256 output, for callers in this package.
     */
    internal fun balanceOfFunction(address: String): Function {
        return Function(
            "balanceOf",
            listOf(Address(address)),
            listOf(object : TypeReference<Uint256>() {})
        )
    }

    /**
     * The name() call runs only when the Single is subscribed; NameSubscriber gets the token
     * contract as target and address as caller.
     */
    fun getName(
        address: String,
        tokenAddress: String
    ): Single<String> {
        return Function(
            "name",
            emptyList(),
            listOf(object : TypeReference<Utf8String>() {})
        ).let {
            Single.create(
                NameSubscriber(
                    this,
                    it,
                    tokenAddress,
                    address
                )
            )
        }
    }

    fun getSymbol(
        address: String,
        tokenAddress: String
    ): Single<String> {
        return Function(
            "symbol",
            emptyList(),
            listOf(object :
                TypeReference<Utf8String>() {})
        ).let {
            Single.create(
                SymbolFetcher<Any>(
                    this,
                    it,
                    tokenAddress,
                    address
                )
            )
        }
    }

    /**
     * Decimals are declared as uint8 on the contract side and delivered as Int by
     * DecimalsSubscriber.
     */
    fun getDecimals(
        address: String,
        tokenAddress: String
    ): Single<Int> {
        return Function(
            "decimals",
            emptyList(),
            listOf(object :
                TypeReference<Uint8>() {})
        ).let {
            Single.create<Int>(
                DecimalsSubscriber(
                    this,
                    it,
                    tokenAddress,
                    address
                )
            )
        }
    }

    /**
     * Emits one Triple only after name, symbol and decimals have each produced a value; an error
     * from any source errors the whole stream. Each source makes its own eth_call when subscribed.
     */
    override fun getTransferEvents(
        address: String,
        tokenAddress: String
    ): Observable<Triple<String, String, Int>> {

        return Observable.zip(
            getName(address, tokenAddress).toObservable(),
            getSymbol(address, tokenAddress).toObservable(),
            getDecimals(address, tokenAddress).toObservable(),
            Function3<String, String, Int, Triple<String, String, Int>> { name, symbol, decimals ->
                Triple(name, symbol, decimals)
            })
    }

    /**
     * The first access runs ContractAddressProvider through Kotlin's lazy, which synchronizes by
     * default; a successful result is cached and reused by later calls.
     */
    internal fun getDefaultAddress() = addressLazy

    /**
     * Throws NullPointerException at call time, not through the Single, when tokenInfo has not
     * been set.
     */
    fun getBalance(address: String): Single<BigDecimal> {
        return getBalanceOf(address, tokenInfo!!)
    }

    fun getBalanceOf(
        address: String,
        tokenInfo: W3JLTokenInfo
    ): Single<BigDecimal> {
        return getBalance(address, tokenInfo.address)
    }

    /**
     * Hands the holder and token addresses to AllowanceSubscriber; the lookup happens on
     * subscription.
     */
    override fun getBalance(
        address: String,
        tokenAddress: String
    ): Single<BigDecimal> {
        return Single.create(
            AllowanceSubscriber(
                this,
                address,
                tokenAddress
            )
        )
    }

    /**
     * Hands the token address to GasEstimateEmitter; nothing is requested until subscription.
     */
    fun getTotalSupply(
        tokenAddress: String
    ): Single<BigInteger> {
        return Single.create(
            GasEstimateEmitter(
                this,
                tokenAddress
            )
        )
    }

    /**
     * Builds estimateFee(uint256) with the given value and hands it, with from, to
     * BalanceSubscriber2.
     */
    fun estimateFee(
        from: String,
        value: BigInteger
    ): Single<BigDecimal> {
        return Function(
            "estimateFee",
            listOf(Uint256(value)),
            listOf(object : TypeReference<Uint256>() {})
        ).let {
            Single.create(
                BalanceSubscriber2(
                    this,
                    it, from
                )
            )
        }
    }

    /**
     * Encodes the call, runs eth_call against the latest block with ownerAddress as sender, and
     * blocks the current thread on the future until the node replies. Any Throwable, including
     * connection errors and interruption, becomes null, which CapacityFetcher turns into an error
     * and SymbolFetcher into an empty string. A non-null result is the raw hex return data.
     */
    internal fun callFunction(
        function: Function,
        contractAddress: String,
        ownerAddress: String
    ): String? {
        val value: String? = try {
            val encodedFunction = FunctionEncoder.encode(function)

            val response = web3j.ethCall(
                Transaction.createEthCallTransaction(
                    ownerAddress,
                    contractAddress,
                    encodedFunction
                ), DefaultBlockParameterName.LATEST
            ).sendAsync().get()

            response.value

        } catch (e: Throwable) {
            null
        }

        return value
    }

    /**
     * Sends transfer(address,uint256) to the stored token contract, signed with privateKey, and
     * reports the transaction hash or an error through callback. A missing tokenInfo is thrown to
     * the caller as IllegalArgumentException, because that check sits outside the try; validation,
     * network and node failures all go to callback.onError.
     */
    fun transfer(
        from: String,
        to: String,
        privateKey: String,
        amount: BigInteger,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
        callback: ResultCallback
    ) {
        if (tokenInfo == null) {
            throw IllegalArgumentException("Please initialize TokenInfo first!")
        }

        try {

            // Checks run in the order private key, credentials, recipient; the first failure is
            // reported and nothing is sent.
            if (!AddressUtils.isValidPrivateKey(privateKey)) {
                callback.onError(Exception("Invalid PrivateKey"))
                return;
            }

            val credentials = Credentials.create(privateKey)
            if (credentials == null) {
                callback.onError(Exception("Invalid credential!"))
                return;
            }

            if (!AddressUtils.isValidAddress(to)) {
                callback.onError(Exception("Invalid Address: $to"))
                return;
            }

            // The count includes pending transactions, so a send made while an earlier one is
            // unmined gets the next nonce: 4 mined plus 1 pending gives nonce 5.
            val ethGetTransactionCount: EthGetTransactionCount = web3j.ethGetTransactionCount(
                from,
                DefaultBlockParameterName.PENDING
            ).sendAsync().get()
            val nonce: BigInteger = ethGetTransactionCount.getTransactionCount()

            val functionBalance = Function(
                "transfer",
                listOf(
                    Address(to),
                    Uint256(amount)
                ),
                listOf<TypeReference<*>>(object : TypeReference<Bool>() {})
            )

            val encodedFunction = FunctionEncoder.encode(functionBalance)

            // The ether value is zero and the destination is the token contract; the token amount
            // travels only inside the encoded call data.
            val rawTransaction = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit,
                tokenInfo!!.address,
                BigInteger.ZERO,
                encodedFunction
            )

            val signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials)
            val hexValue = Numeric.toHexString(signedMessage)
            val ethSendTransaction: EthSendTransaction =
                web3j.ethSendRawTransaction(hexValue).sendAsync().get()
            val transactionHash = ethSendTransaction.transactionHash

            Log.d("TOMOTAG", "transactionHash 3: " + getProvider().networkProvider)
            Log.d("TOMOTAG", "transactionHash 3: " + transactionHash)

            // A node-side rejection carries no hash, so its message, or the text null, becomes the
            // error.
            if (ethSendTransaction.hasError()) {
                callback.onError(Exception(ethSendTransaction.error.message ?: "null"))
            } else {
                callback.onResult(ethSendTransaction.transactionHash)
            }
        } catch (e: Exception) {
            Log.d("TOMOTAG", "transactionError: " + e.localizedMessage)
            callback.onError(e)
        }
    }

    /**
     * Same flow as transfer, but the token contract comes from contractAddress, so tokenInfo need
     * not be set, and the amount is encoded with the generic Uint type.
     */
    fun transferToken(
        contractAddress: String,
        from: String,
        to: String,
        privateKey: String,
        amount: BigInteger,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
        callback: ResultCallback
    ) {
        try {

            Log.d("TOMOTAG2", "transferToken: contractAddress " + contractAddress)
            Log.d("TOMOTAG2", "transferToken: amount " + amount)
            Log.d("TOMOTAG2", "transferToken: gasPrice " + gasPrice)
            Log.d("TOMOTAG2", "transferToken: gasLimit " + gasLimit)
            Log.d("TOMOTAG2", "transferToken: to " + to)

            if (!AddressUtils.isValidPrivateKey(privateKey)) {
                callback.onError(Exception("Invalid PrivateKey"))
                return;
            }

            val credentials = Credentials.create(privateKey)
            if (credentials == null) {
                callback.onError(Exception("Invalid credential!"))
                return;
            }

            if (!AddressUtils.isValidAddress(to)) {
                callback.onError(Exception("Invalid Address: $to"))
                return;
            }

            val ethGetTransactionCount: EthGetTransactionCount = web3j.ethGetTransactionCount(
                from,
                DefaultBlockParameterName.PENDING
            ).sendAsync().get()
            val nonce: BigInteger = ethGetTransactionCount.getTransactionCount()

            val functionBalance = Function(
                "transfer",
                listOf(
                    Address(to),
                    Uint(amount)
                ),
                listOf<TypeReference<*>>(object : TypeReference<Bool>() {})
            )

            val encodedFunction = FunctionEncoder.encode(functionBalance)

            // This overload sets no ether value, and the signed gas limit is ten times the
            // argument, e.g. 60000 becomes 600000.
            val rawTransaction = RawTransaction.createTransaction(
                nonce,
                gasPrice,
                gasLimit * BigInteger.TEN,
                contractAddress,
                encodedFunction
            )
            val signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials)
            val hexValue = Numeric.toHexString(signedMessage)
            Log.d("TOMOTAG2", "hexValue: " + hexValue)
            Log.d("TOMOTAG2", "encodedFunction: " + encodedFunction)

            val ethSendTransaction: EthSendTransaction =
                web3j.ethSendRawTransaction(hexValue).sendAsync().get()
            Log.d("TOMOTAG2", "transactionHash: " + ethSendTransaction.transactionHash)
            // On rejection the node's message, code and data are logged before the message goes to
            // callback.
            if(ethSendTransaction.hasError()) {
                Log.d("TOMOTAG2", "transactionError: " + (ethSendTransaction.error.message ?: "null"))
                Log.d("TOMOTAG2", "transactionError: " + ethSendTransaction.error.code)
                Log.d("TOMOTAG2", "transactionError: " + (ethSendTransaction.error.data ?: "null"))
                callback.onError(Exception(ethSendTransaction.error.message ?: "null"))
            } else {
                val transactionHash: String = ethSendTransaction.transactionHash
                callback.onResult(transactionHash)
            }
        } catch (e: Exception) {
            Log.d("TOMOTAG2", "transactionError Exception: " + e.localizedMessage)
            callback.onError(e)
        }
    }

    /**
     * Compares the first ten characters, the 0x prefix plus eight hex digits of selector, with
     * each known selector and returns the first match or INVALID. A string shorter than ten
     * characters makes substring throw, and the catch returns INVALID.
     */
    override fun selectorOf(src: String): TokenApi.FunctionSelector {
        return try {
            if (src.length < 10)
                TokenApi.FunctionSelector.INVALID

            val functions = listOf(
                TokenApi.FunctionSelector.TOTAL_SUPPLY,
                TokenApi.FunctionSelector.BALANCE_OF,
                TokenApi.FunctionSelector.TRANSFER,
                TokenApi.FunctionSelector.TRANSFER_FROM,
                TokenApi.FunctionSelector.APPROVE,
                TokenApi.FunctionSelector.ALLOWANCE
            )

            val signature = src.substring(0, 10)
            functions.find {
                signature == it.getSelector()
            } ?: TokenApi.FunctionSelector.INVALID

        } catch (e: Exception) {
            Log.e("TokenService", e.localizedMessage)
            TokenApi.FunctionSelector.INVALID
        }
    }

    /**
     * Only transfer calldata is decoded, into the recipient address and the amount as a plain
     * decimal string; any other selector, too-short input or decoding failure gives an empty list.
     */
    override fun getFunctionNames(src: String): List<String> {
        return try {
            val sigHash = selectorOf(src)
            // TypeDecoder.decode(String, int, Class) is not public, so it is called through reflection
            val method = TypeDecoder::class.java.getDeclaredMethod(
                "decode",
                String::class.java,
                Int::class.java,
                Class::class.java
            )
            method.isAccessible = true

            val res = when (sigHash) {
                TokenApi.FunctionSelector.TRANSFER -> {
                    // Characters 10 to 73 are the 64-hex-digit word holding the recipient; the
                    // amount word starts at 74. With a 138-character input the amount is
                    // characters 74 to 137.
                    if (src.length < 74)
                        return ArrayList<String>()
                    val to = src.substring(10, 74)
                    val amount = src.substring(74)

                    // The decode method is static, so invoke takes null as receiver; offset 0
                    // decodes from the start of each substring.
                    val target = method.invoke(null, to, 0, Address::class.java) as Address
                    // The amount is converted as it stands, with no decimals scaling:
                    // 1500000000000000000 stays 1500000000000000000.
                    listOf(
                        target.value,
                        (method.invoke(null, amount, 0, org.web3j.abi.datatypes.generated.Uint256::class.java) as Uint256)
                            .value.toBigDecimal().toPlainString()
                    )
                }
                else -> ArrayList<String>()
            }
            res

        } catch (e: Exception) {
            // Reflection lookup or invoke failures end here too and give an empty list.
            ArrayList<String>()
        }
    }

}
