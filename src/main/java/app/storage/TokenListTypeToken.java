/*
 * Gson TypeToken subclass that keeps the List<TRC21WrappedTokenResponse> type argument available
 * at runtime for deserialization.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import com.alrobex.wallet.model.pojo.token.TRC21WrappedTokenResponse;

import java.util.List;

public final class TokenListTypeToken extends TypeToken<List<TRC21WrappedTokenResponse>> {
    TokenListTypeToken() {
    }
}
