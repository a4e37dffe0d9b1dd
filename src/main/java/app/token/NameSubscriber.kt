/*
 * Calls a caller-supplied contract Function for the given owner and token address and emits its
 * single string output through an RxJava Single. An empty string means there was no response or an
 * unexpected number of outputs.
 */
package app.token

import android.util.Log
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Utf8String

class NameSubscriber(private val tokenClient: TokenService, private val function: Function, private val owner: String, private val tokenAddress: String) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        val response = tokenClient.callFunction(function, owner, tokenAddress)
        if (response == null) {
            emitter.onSuccess("")
            return
        }

        val responses = FunctionReturnDecoder
                .decode(response, function.outputParameters)

        if (responses.size == 1) {

            Log.d("TOMOTAG", "getName: ${responses[0]}")
            // The cast requires the Function's declared output to be Utf8String; any other type
            // throws here, and this method does not catch it.
            emitter.onSuccess((responses[0] as Utf8String).value)

        } else {
            emitter.onSuccess("")
        }

    }


}
