/*
 * Singleton one-argument Kotlin function that renders a TokenItem as its symbol, a colon and a
 * space, then its balance; symbol ABC with balance 12 gives ABC: 12. A null item is rejected by
 * the parameter check before anything is built.
 */
package app.token.account;

import app.candidate.model.TokenItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class TokenSummaryFormatter extends Lambda<CharSequence> implements Function1<TokenItem, CharSequence> {
    public static final TokenSummaryFormatter INSTANCE = new TokenSummaryFormatter();

    TokenSummaryFormatter() {
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TokenItem tokenItem) {
        Intrinsics.checkNotNullParameter(tokenItem, "t");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tokenItem.getTokenSymbol());
        stringBuilder.append(": ");
        stringBuilder.append(tokenItem.getTokenBalance());
        return stringBuilder.toString();
    }
}
