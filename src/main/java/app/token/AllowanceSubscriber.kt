/*
 * Runs one token contract call and emits its decoded uint256 result as a BigDecimal through an
 * RxJava Single. The Function comes from tokenClient.balanceOfFunction(functionName), is sent with
 * callFunction and is decoded against its own output parameters. A null response, or a decode that
 * does not yield exactly one value, emits zero, and any exception goes to onError.
 */
package app.token

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.math.BigDecimal
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.datatypes.generated.Uint256

class AllowanceSubscriber(
    private val tokenClient: TokenService, private val functionName: String, private val owner: String
) : SingleOnSubscribe<BigDecimal> {

    override fun subscribe(emitter: SingleEmitter<BigDecimal>) {
        try {
            val function = tokenClient.balanceOfFunction(functionName)

            val response = tokenClient.callFunction(function, owner, functionName)
            if (response == null) {
                emitter.onSuccess(BigDecimal.ZERO)
                return
            }

            val responses = FunctionReturnDecoder
                    .decode(response, function.outputParameters)

            if (responses.size == 1) {

                // The cast assumes the single output is a Uint256; any other type throws
                // ClassCastException, which the catch routes to onError.
                emitter.onSuccess(BigDecimal((responses[0] as Uint256).value))

            } else {
                emitter.onSuccess(BigDecimal.ZERO)
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }


}
