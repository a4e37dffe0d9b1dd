package app.token;

import org.json.JSONException;
import org.web3j.protocol.core.methods.response.EthSendTransaction;

final class TransactionHashHandlerAlt<T> implements io.reactivex.functions.Consumer<EthSendTransaction> {
	final ResultCallback callback;

	TransactionHashHandlerAlt(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Hands the hash to the callback, or the node's error to onError; a JSONException thrown by onResult leaves accept
	 * uncaught.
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
