/*
 * A stateless singleton function that formats a token as its symbol, a colon, a space and its
 * balance, for example "ABC: 12" for symbol ABC and balance 12.
 */
package com.alrobex.wallet.ui.home;

import org.jetbrains.annotations.NotNull;

import app.candidate.model.TokenItem;

final class TokenLabelFormatter extends kotlin.jvm.internal.Lambda<CharSequence> implements kotlin.jvm.functions.Function1<TokenItem, CharSequence> {
    public static final TokenLabelFormatter INSTANCE = new TokenLabelFormatter();

    TokenLabelFormatter() {
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TokenItem token) {
        return token.getSymbol() + ": " + token.getBalance();
    }
}
