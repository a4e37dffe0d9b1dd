/*
 * Stateless RxJava zip function that packs a token's name, symbol and decimals into a Kotlin
 * Triple. One shared INSTANCE is created in the static initializer.
 */
package app.token;

import io.reactivex.functions.Function3;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

final class TokenInfoTupleFactory<T1, T2, T3, R>
        implements Function3<String, String, Integer, Triple<? extends String, ? extends String, ? extends Integer>> {
    public static final TokenInfoTupleFactory INSTANCE;

    @Override
    @NotNull
    public final Triple<String, String, Integer> apply(@NotNull String name, @NotNull String symbol, @NotNull Integer decimal) {
        // The arguments keep their order in the Triple: first name, then symbol, then decimals.
        return new Triple<>(name, symbol, decimal);
    }

    static {
        TokenInfoTupleFactory factory = new TokenInfoTupleFactory();
        INSTANCE = factory;
    }
}
