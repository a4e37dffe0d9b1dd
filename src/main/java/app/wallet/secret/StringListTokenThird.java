/*
 * A TypeToken carrying List<String>; call getType() to pass it to Gson.
 */
package app.wallet.secret;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTokenThird extends TypeToken<List<String>> {
   StringListTokenThird() {}
}
