/*
 * Like TransactionErrorHandler: logs the failure's message and passes ResultCallback.onError a new
 * Exception holding just that message.
 */
package app.token;

import android.util.Log;

final class TransactionErrorHandlerAlt<T> implements io.reactivex.functions.Consumer<Throwable> {
	final ResultCallback callback;

	TransactionErrorHandlerAlt(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void accept(Throwable t) {
		Log.d("getAccountBalance", String.valueOf(t.getLocalizedMessage()));
		this.callback.onError(new Exception(t.getLocalizedMessage()));
	}
}
