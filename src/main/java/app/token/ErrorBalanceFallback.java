/*
 * Error consumer attached through doOnError to BalanceSubscriber's balance request. It discards
 * the Throwable and completes the emitter with the subscriber's defaultBalance, so it settles the
 * Single before the subscribe error consumer runs.
 */
package app.token;

import java.math.BigInteger;

final class ErrorBalanceFallback implements io.reactivex.functions.Consumer<Throwable> {
	final BalanceSubscriber subscriber;
	final io.reactivex.SingleEmitter emitter;

	ErrorBalanceFallback(BalanceSubscriber subscriber, io.reactivex.SingleEmitter emitter) {
		this.subscriber = subscriber;
		this.emitter = emitter;
	}

	@Override
	public final void accept(Throwable t) {
		// On error, emit the cached balance (or zero) instead.
		io.reactivex.SingleEmitter emitter = this.emitter;
		BigInteger balance = this.subscriber.defaultBalance;
		if(balance == null) {
			balance = BigInteger.ZERO;
		}

		emitter.onSuccess(balance);
	}
}
