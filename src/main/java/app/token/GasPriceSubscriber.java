/*
 * Builds a Single holding a gas price for new transactions from one blocking eth_gasPrice call. An
 * error reply becomes an Exception carrying only the node's message. Any exception thrown during
 * the call is logged and passed on as the Single's error.
 */
package app.token;

import android.util.Log;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.response.EthGasPrice;

final class GasPriceSubscriber implements io.reactivex.SingleOnSubscribe<BigInteger> {
	final Web3Service service;

	GasPriceSubscriber(Web3Service service) {
		this.service = service;
	}

	@Override
	public final void subscribe(@NotNull io.reactivex.SingleEmitter<BigInteger> emitter) {
		try {
			Web3j web3j = Web3Service.getWeb3j(this.service);
			EthGasPrice ethGasPrice = web3j.ethGasPrice().send();
			boolean err = ethGasPrice.hasError();
			Log.d("TOMOTAG", "getCurrentGasPrice: " + err + " " + ethGasPrice.getGasPrice());
			// The error check is repeated after logging; both calls read the same reply.
			if (ethGasPrice.hasError()) {
				Response.Error error = ethGasPrice.getError();
				String message = error.getMessage();
				emitter.onError(new Exception(message));
			} else {
				BigInteger gasPriceDec = ethGasPrice.getGasPrice();
				// Emit the node's gas price raised by 3%.
				emitter.onSuccess(gasPriceDec.multiply(BigInteger.valueOf(103L)).divide(BigInteger.valueOf(100L)));
			}
		} catch (Throwable e) {
			Log.d("TOMOTAG", "getCurrentGasPrice: " + e.getLocalizedMessage());
			emitter.onError(e);
		}
	}
}
