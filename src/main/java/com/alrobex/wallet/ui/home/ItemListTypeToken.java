/*
 * Gson TypeToken capturing List<TokenItem>, so JSON can be read into a typed list despite erasure.
 */
package com.alrobex.wallet.ui.home;

import app.candidate.model.TokenItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemListTypeToken extends TypeToken<List<TokenItem>> {
    ItemListTypeToken() {
        super();
    }
}
