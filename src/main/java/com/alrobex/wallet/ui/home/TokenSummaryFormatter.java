package com.alrobex.wallet.ui.home;

import org.jetbrains.annotations.NotNull;

import app.model.entity.TokenItem;

/**
 * Gives the same output as TokenLabelFormatter: symbol, ": ", then the balance, through one shared
 * instance.
 */
final class TokenSummaryFormatter extends kotlin.e.b.n<CharSequence> implements kotlin.e.a.l<TokenItem, CharSequence> {
    public static final TokenSummaryFormatter INSTANCE = new TokenSummaryFormatter();

    TokenSummaryFormatter() {
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TokenItem token) {
        return token.getSymbol() + ": " + token.getBalance();
    }
}
