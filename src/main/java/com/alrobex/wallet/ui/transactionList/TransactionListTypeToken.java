/*
 * Gson type token that captures the generic type list of transaction list items.
 */
package com.alrobex.wallet.ui.transactionList;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TransactionListTypeToken extends TypeToken<List<? extends TransactionListItem>> {
    TransactionListTypeToken() {}
}
