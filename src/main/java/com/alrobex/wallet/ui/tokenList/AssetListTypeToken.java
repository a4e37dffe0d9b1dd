/*
 * Gson type token capturing List of TokenItem, so Gson can deserialize that generic list.
 */
package com.alrobex.wallet.ui.tokenList;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.candidate.model.TokenItem;

public final class AssetListTypeToken extends TypeToken<List<TokenItem>> {
   AssetListTypeToken() {
   }
}
