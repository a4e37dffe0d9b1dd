/*
 * Formats a TokenItem for debug output as its symbol, a colon and its visibility flag, so a
 * visible item with symbol ABC becomes "ABC: true".
 */
package com.alrobex.wallet.ui.tokenList;

import org.jetbrains.annotations.NotNull;

import app.candidate.model.TokenItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TokenToStringFunction extends Lambda<CharSequence> implements Function1<TokenItem, CharSequence> {
    public static final TokenToStringFunction INSTANCE = new TokenToStringFunction();

    TokenToStringFunction() {
        // Arity 1 matches Function1.
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TokenItem tokenItem) {
        StringBuilder sb = new StringBuilder();
        sb.append((Object) tokenItem.getSymbol());
        sb.append(": ");
        sb.append(tokenItem.isVisible());
        return sb.toString();
    }
}
