/*
 * Success consumer for BalanceSubscriber's Flowable: completes the Single with the balance carried
 * by the eth_getBalance reply.
 */
package app.token;

import org.web3j.protocol.core.methods.response.EthGetBalance;

final class BalanceSuccessHandler implements io.reactivex.functions.Consumer<EthGetBalance> {
	final io.reactivex.SingleEmitter emitter;

	BalanceSuccessHandler(io.reactivex.SingleEmitter emitter) {
		this.emitter = emitter;
	}

	@Override
	public final void accept(EthGetBalance balance) {
		this.emitter.onSuccess(balance.getBalance());
	}
}
