/*
 * A TypeToken carrying List<String>, so Gson can read JSON string arrays.
 */
package app.wallet.secret;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<String>> {
   StringListToken() {}
}
