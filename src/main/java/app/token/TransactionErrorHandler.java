/*
 * Logs a failed request's message and hands ResultCallback.onError a new Exception carrying only
 * that message, not the original Throwable.
 */
package app.token;

import android.util.Log;

final class TransactionErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
	final ResultCallback callback;

	TransactionErrorHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void accept(Throwable t) {
		Log.d("getAccountBalance", String.valueOf(t.getLocalizedMessage()));
		this.callback.onError(new Exception(t.getLocalizedMessage()));
	}
}
