/*
 * Gson TypeToken that carries List<TokenItem>, so JSON is read into TokenItem elements.
 */
package com.alrobex.wallet.ui.tokenList;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.candidate.model.TokenItem;

public final class TokenListTypeToken extends TypeToken<List<TokenItem>> {
    TokenListTypeToken() {
    }
}
