package app.token;

import org.web3j.protocol.core.methods.response.EthGetBalance;

final class BalanceSuccessHandler<T> implements c.c.c.g_2<EthGetBalance> {
	final c.c.y emitter;

	BalanceSuccessHandler(c.c.y emitter) {
		this.emitter = emitter;
	}

	@Override
	public final void accept(EthGetBalance balance) {
		// Emits the response's balance as is, with no fallback value.
		this.emitter.onSuccess(balance.getBalance());
	}
}
