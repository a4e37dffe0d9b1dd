/*
 * Fetches a token's symbol when a Single is subscribed: the prepared call goes to the token
 * contract with the owner address as caller, and the single decoded string is emitted.
 */
package app.token

import android.util.Log
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Utf8String

internal class SymbolFetcher<T>(
    private val service: TokenService,
    private val function: Function,
    private val tokenAddress: String,
    private val ownerAddress: String
) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {

        val value = service.callFunction(
            function,
            tokenAddress,
            ownerAddress
        )

        // A failed call, or any decoded value count other than one, emits an empty string instead
        // of an error, so callers cannot tell a failure from a blank symbol.
        if (value == null) {
            emitter.onSuccess("")
            return
        }

        val results = FunctionReturnDecoder.decode(
            value,
            function.outputParameters
        )

        if (results.size == 1) {
            Log.d("TOMOTAG", "getSymbol: ${results[0]}")
            val result = (results[0] as Utf8String).getValue().toByteArray().toString(Charsets.UTF_8)
            emitter.onSuccess(result)
        } else {
            emitter.onSuccess("")
        }
    }
}
