/*
 * Calls a caller-supplied contract Function against the token address from
 * tokenClient.getTokenInfo() and emits its single Uint256 output as a BigDecimal through an RxJava
 * Single.
 */
package app.token

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.math.BigDecimal
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint256

class BalanceSubscriber2(private val tokenClient: TokenService, private val function: Function, private val owner: String) : SingleOnSubscribe<BigDecimal> {

    override fun subscribe(emitter: SingleEmitter<BigDecimal>) {
        val responses = FunctionReturnDecoder
                .decode(tokenClient.callFunction(function, tokenClient.getTokenInfo()!!.address, owner), function.outputParameters)

        // A null decode result and any output count other than one both emit zero; unlike
        // AllowanceSubscriber, this method has no try/catch.
        responses?.apply {
            if (this.size == 1) {

                emitter.onSuccess(BigDecimal((this[0] as Uint256).value))

            } else {
                emitter.onSuccess(BigDecimal.ZERO)
            }
        } ?: kotlin.run {
            emitter.onSuccess(BigDecimal.ZERO)
        }

    }


}
