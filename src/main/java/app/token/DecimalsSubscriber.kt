/*
 * Calls a caller-supplied contract Function for the given owner and token address and emits its
 * single Uint8 output as an Int through an RxJava Single. The value -1 means there was no response
 * or an unexpected number of outputs.
 */
package app.token

import android.util.Log
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.math.BigDecimal
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint8

class DecimalsSubscriber(private val tokenClient: TokenService, private val function: Function, private val owner: String, private val tokenAddress: String) : SingleOnSubscribe<Int> {

    override fun subscribe(emitter: SingleEmitter<Int>) {
        val response = tokenClient.callFunction(function, owner, tokenAddress)
        if (response == null) {
            emitter.onSuccess(-1)
            return
        }

        val responses = FunctionReturnDecoder
                .decode(response, function.outputParameters)

        if (responses.size == 1) {

            Log.d("TOMOTAG", "getDecimal: ${BigDecimal((responses[0] as Uint8).value).intValueExact()}")
            // A Uint8 is at most 255, so intValueExact cannot overflow an Int here; the conversion
            // runs twice, once for the debug log and once for the emitted value.
            emitter.onSuccess(BigDecimal((responses[0] as Uint8).value).intValueExact())

        } else {
            emitter.onSuccess(-1)
        }

    }


}
