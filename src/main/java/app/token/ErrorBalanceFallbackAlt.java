/*
 * Error consumer given to subscribe for BalanceSubscriber's balance request; it discards the
 * Throwable and emits defaultBalance, or zero. Because ErrorBalanceFallback runs first on the same
 * failure, this emission is normally ignored.
 */
package app.token;

import java.math.BigInteger;

final class ErrorBalanceFallbackAlt implements io.reactivex.functions.Consumer<Throwable> {
	final BalanceSubscriber subscriber;
	final io.reactivex.SingleEmitter emitter;

	ErrorBalanceFallbackAlt(BalanceSubscriber subscriber, io.reactivex.SingleEmitter emitter) {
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
