/*
 * Declares the token operations callable against a contract address. getBalance and isTOMOZApplied
 * return RxJava Singles, getTransferEvents returns an Observable of triples, and selectorOf and
 * getFunctionNames return their results directly. FunctionSelector ties each named operation to a
 * fixed selector string through SelectorProvider, and selectorOf maps a function name string onto
 * one of those constants.
 */
package app.token

import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal

interface TokenApi {

    /**
     * Every constant except INVALID returns a 0x-prefixed four-byte hex string; INVALID returns a
     * plain non-hex marker.
     */
    enum class FunctionSelector : SelectorProvider {
        TOTAL_SUPPLY {
            override fun getSelector(): String {
                return "0x18160ddd"
            }
        }, BALANCE_OF {
            override fun getSelector(): String {
                return "0x70a08231"
            }
        }, TRANSFER {
            override fun getSelector(): String {
                return "0xa9059cbb"
            }
        }, TRANSFER_FROM {
            override fun getSelector(): String {
                return "0x23b872dd"
            }
        }, APPROVE {
            override fun getSelector(): String {
                return "0x095ea7b3"
            }
        }, ALLOWANCE {
            override fun getSelector(): String {
                return "0xdd62ed3e"
            }
        }, INVALID {
            override fun getSelector(): String {
                return "invalid"
            }
        };

    }

    interface SelectorProvider {
        fun getSelector(): String
    }

    fun selectorOf(function: String): FunctionSelector

    /**
     * owner may be omitted; it defaults to an empty string.
     */
    fun isTOMOZApplied(tokenAddress: String, owner: String = ""): Single<Boolean>

    fun getBalance(tokenAddress: String, holderAddress: String): Single<BigDecimal>

    fun getFunctionNames(tokenAddress: String): List<String>

    fun getTransferEvents(tokenAddress: String, eventName: String): Observable<Triple<String, String, Int>>

}
