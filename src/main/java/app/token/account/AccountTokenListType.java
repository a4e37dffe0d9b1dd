/*
 * Gson type token capturing List<TokenItem>, for parsing a stored list of tokens.
 */
package app.token.account;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.candidate.model.TokenItem;

public final class AccountTokenListType extends TypeToken<List<TokenItem>> {
    AccountTokenListType() {}
}
