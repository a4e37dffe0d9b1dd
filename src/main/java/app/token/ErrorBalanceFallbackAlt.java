package app.token;

import java.math.BigInteger;

/**
 * Same fallback as ErrorBalanceFallback, passed next to BalanceSuccessHandler in
 * BalanceSubscriber.
 */
final class ErrorBalanceFallbackAlt<T> implements c.c.c.g_2<Throwable> {
	final BalanceSubscriber subscriber;
	final c.c.y emitter;

	ErrorBalanceFallbackAlt(BalanceSubscriber subscriber, c.c.y emitter) {
		this.subscriber = subscriber;
		this.emitter = emitter;
	}

	@Override
	public final void accept(Throwable t) {
		// On error, emit the cached balance (or zero) instead.
		c.c.y emitter = this.emitter;
		BigInteger balance = this.subscriber.defaultBalance;
		if(balance == null) {
			balance = BigInteger.ZERO;
		}

		emitter.onSuccess(balance);
	}
}
