/*
 * Captures the generic type List<TokenItem>, so Gson can turn a JSON array into token items.
 */
package com.alrobex.wallet.ui.home;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.candidate.model.TokenItem;

public final class TokenListTypeToken extends TypeToken<List<TokenItem>> {
    TokenListTypeToken() {
    }
}
