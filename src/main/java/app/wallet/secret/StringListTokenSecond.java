/*
 * A TypeToken carrying List<String>, for Gson to deserialize string arrays.
 */
package app.wallet.secret;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTokenSecond extends TypeToken<List<String>> {
   StringListTokenSecond() {}
}
