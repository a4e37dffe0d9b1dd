/*
 * Builds a Single that emits an address's balance. An invalid address fails the Single; a valid
 * one starts an eth_getBalance request at the latest block as a Flowable. BalanceSuccessHandler
 * emits the reply, while ErrorBalanceFallback and ErrorBalanceFallbackAlt turn request failures
 * into defaultBalance or zero.
 */
package app.token;

import android.util.Log;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;

final class BalanceSubscriber implements io.reactivex.SingleOnSubscribe<BigInteger> {
	final Web3Service service;
	final String address;
	final BigInteger defaultBalance;

	BalanceSubscriber(Web3Service service, String address, BigInteger defaultBalance) {
		this.service = service;
		this.address = address;
		this.defaultBalance = defaultBalance;
	}

	@Override
	public final void subscribe(@NotNull io.reactivex.SingleEmitter<BigInteger> emitter) {
		try {
			if(!WalletUtils.isValidAddress(address)) {
				emitter.onError(new Exception("Invalid Address"));
			} else {
				Web3j web3j = Web3Service.getWeb3j(this.service);
				String address = this.address;
				// On a failed request, doOnError runs first and its onSuccess settles the Single;
				// the later onSuccess from the subscribe error consumer is ignored by the emitter.
				web3j.ethGetBalance(address, DefaultBlockParameterName.LATEST).flowable().doOnError(new ErrorBalanceFallback(this, emitter)).subscribe(new BalanceSuccessHandler(emitter), new ErrorBalanceFallbackAlt(this, emitter));
			}
		} catch (Exception e) {
			Log.e("AlroBexService", "Exception", e);
			// Exceptions thrown here while starting the request also succeed with the default
			// balance, zero when it is null.
			BigInteger balance = this.defaultBalance;
			if(balance == null) {
				balance = BigInteger.ZERO;
			}

			emitter.onSuccess(balance);
		}
	}
}
