/*
 * Callback pair for a transaction outcome: a hash on success, or an exception.
 */
package app.token;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface ResultCallback {

    void onResult(@NotNull String txHash) throws JSONException;

    void onError(@NotNull Exception e);
}
