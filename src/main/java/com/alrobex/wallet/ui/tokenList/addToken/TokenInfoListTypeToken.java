/*
 * Gson TypeToken for List<TokenItem>, used to read the account's stored token list JSON.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.candidate.model.TokenItem;

public final class TokenInfoListTypeToken extends TypeToken<List<TokenItem>> {
    TokenInfoListTypeToken() {
    }
}
