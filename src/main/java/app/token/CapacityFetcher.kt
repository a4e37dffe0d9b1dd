/*
 * Runs a prepared eth_call against the service's default contract address when a Single is
 * subscribed, decodes the reply and emits whether its one uint256 value is non-zero, e.g. 0 gives
 * false and 5 gives true.
 */
package app.token

import java.math.BigInteger
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint256

internal class CapacityFetcher<T>(
    private val service: TokenService,
    private val function: Function,
    private val ownerAddress: String
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {

        val value = service.callFunction(
            function,
            service.getDefaultAddress(),
            ownerAddress
        )

        // A missing reply and a wrong decoded value count both end in an error, never in false.
        if (value == null) {
            emitter.onError(NullPointerException())
            return
        }

        val results =
            FunctionReturnDecoder.decode(value, function.outputParameters)

        if (results.size == 1) {
            emitter.onSuccess((results[0] as Uint256).value != BigInteger.ZERO)
        } else {
            emitter.onError(NullPointerException())
        }
    }
}
