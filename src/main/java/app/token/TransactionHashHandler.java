package app.token;

import org.json.JSONException;
import org.web3j.protocol.core.methods.response.EthSendTransaction;

final class TransactionHashHandler<T> implements io.reactivex.functions.Consumer<EthSendTransaction> {
	final ResultCallback callback;

	TransactionHashHandler(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Passes the hash to the callback, or the node's error to onError; a JSONException from
	 * onResult propagates out of accept.
	 */
	@Override
	public final void accept(EthSendTransaction transaction) throws JSONException {
		if (transaction.hasError()) {
			this.callback.onError(new Exception(transaction.getError().getMessage()));
			return;
		}
		String hash = transaction.getTransactionHash();
		ResultCallback callback = this.callback;
		callback.onResult(hash);
	}
}
