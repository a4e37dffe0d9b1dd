/*
 * Logs the Throwable's localized message, then reports it to ResultCallback.onError wrapped in a
 * fresh Exception; the original stack is dropped.
 */
package app.token;

import android.util.Log;

final class TransactionErrorHandlerNext<T> implements io.reactivex.functions.Consumer<Throwable> {
	final ResultCallback callback;

	TransactionErrorHandlerNext(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void accept(Throwable t) {
		Log.d("getAccountBalance", String.valueOf(t.getLocalizedMessage()));
		this.callback.onError(new Exception(t.getLocalizedMessage()));
	}
}
