/*
 * A TypeToken for List<String>; DecryptWalletTransaction parses decrypted JSON with it.
 */
package app.wallet.secret;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTokenAlt extends TypeToken<List<String>> {
   StringListTokenAlt() {}
}
