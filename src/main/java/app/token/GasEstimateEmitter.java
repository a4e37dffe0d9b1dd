/*
 * Single source that asks the node for a gas estimate, through the TokenService's Web3j client,
 * and emits it as a BigInteger. The request blocks the subscribing thread until the node answers.
 * A hex result is parsed; a missing or unparsable result gives 21000, while a failed request goes
 * to onError.
 */
package app.token;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.utils.Numeric;

final class GasEstimateEmitter implements SingleOnSubscribe<BigInteger> {
    GasEstimateEmitter(TokenService service, String contractAddress) {
        this.service = service;
        this.contractAddress = contractAddress;
    }

    @Override
    public final void subscribe(@NotNull SingleEmitter<BigInteger> emitter) {
        try {

            // The call has no sender and empty data, so the estimate covers a plain call to the
            // address and not a particular contract method.
            Transaction transaction = Transaction.createEthCallTransaction(null,
                    contractAddress, "");
            // get() blocks, and interruption or execution errors land in the outer catch.
            EthEstimateGas estimateGas = service.getWeb3j()
                    .ethEstimateGas(transaction).sendAsync().get();

            // Falls back to 21000 gas when the estimate is missing or cannot be parsed
            if (estimateGas == null || estimateGas.getResult() == null) {
                emitter.onSuccess(BigInteger.valueOf(21000L));
            } else {
                try {
                    // For example, the result 0x5208 loses its prefix to become 5208, which parsed
                    // in base 16 gives 21000.
                    emitter.onSuccess(
                        new BigInteger(Numeric.cleanHexPrefix(estimateGas.getResult()), 16));

                } catch (Exception e) {
                    emitter.onSuccess(BigInteger.valueOf(21000));
                }
            }
        } catch (Exception e) {

            emitter.onError(e);
        }
    }

    final TokenService service;
    final String contractAddress;
}
