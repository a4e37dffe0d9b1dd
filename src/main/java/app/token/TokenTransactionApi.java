/*
 * Contract for sending token transactions signed with a private key the caller supplies. Results
 * come back asynchronously through a ResultCallback instead of return values, and amounts and gas
 * settings are BigInteger.
 */
package app.token;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

public interface TokenTransactionApi {

    /**
     * Every method returns void, and the outcome arrives through the callback's onResult or
     * onError.
     */
    void transferToken(@NotNull String fromPrivateKeyStr,
                       @NotNull String toAddress, @NotNull BigInteger amount,
                       @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit,
                       @NotNull ResultCallback resultCallback);

    /**
     * This takes the same gas price and limit parameters as transferToken, with a spender string
     * in place of a recipient.
     */
    void approveToken(@NotNull String allowPrivateKeyStr,
                      @NotNull String spender, @NotNull BigInteger amount,
                      @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit,
                      @NotNull ResultCallback resultCallback);

    /**
     * Unlike the other two methods, this one takes no gas price or limit, and its addresses are
     * BigInteger values instead of strings.
     */
    void transferTokenFrom(@NotNull String spenderPrivateKeyStr,
                           @NotNull BigInteger amount,
                           @NotNull BigInteger toAddress,
                           @NotNull BigInteger fromAddress,
                           @NotNull BigInteger value,
                           @NotNull ResultCallback resultCallback);
}
