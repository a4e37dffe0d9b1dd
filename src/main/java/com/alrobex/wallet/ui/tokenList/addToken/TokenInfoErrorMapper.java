/*
 * Turns any token-info error into a Triple of two empty strings and -1 after logging it, so the
 * stream completes with a value instead of failing.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

import app.storage.Logger;
import io.reactivex.functions.Function;

final class TokenInfoErrorMapper implements Function<Throwable, Triple<? extends String, ? extends String, ? extends Integer>> {
    public static final TokenInfoErrorMapper INSTANCE = new TokenInfoErrorMapper();

    TokenInfoErrorMapper() {
    }

    @Override
    @NotNull
    public final Triple<String, String, Integer> apply(@NotNull Throwable th) {
        Logger.Companion.debug("HomePresenter > getTokenBalance: onErrorReturn " + th.getLocalizedMessage());
        return new Triple<>("", "", Integer.valueOf(-1));
    }
}
