package app.token;

import org.json.JSONException;
import org.web3j.protocol.core.methods.response.EthSendTransaction;

final class TransactionHashHandlerAlt<T> implements io.reactivex.functions.Consumer<EthSendTransaction> {
	final ResultCallback callback;

	TransactionHashHandlerAlt(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Hands the hash straight to the callback; a JSONException thrown by onResult leaves accept
	 * uncaught.
	 */
	@Override
	public final void accept(EthSendTransaction transaction) throws JSONException {
		String hash = transaction.getTransactionHash();
		ResultCallback callback = this.callback;
		callback.onResult(hash);
	}
}
