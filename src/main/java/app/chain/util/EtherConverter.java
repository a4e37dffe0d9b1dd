/*
 * Converts amounts between wei, gwei and ether with web3j's Convert and turns them into display
 * strings. Formatting shares one path: an optional truncation to a requested scale with
 * RoundingMode.DOWN, then DecimalFormat with English symbols and comma grouping. That format keeps
 * at most three fraction digits, or decimals digits in formatEther. The BigDecimal and String wei
 * variants funnel into formatWei, which converts through weiToEther. formatWei declares a checked
 * exception, so these wrappers rethrow it through rethrowUnchecked and need no throws clause.
 */
package app.chain.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

public final class EtherConverter {
    @NotNull
    public static final EtherConverter INSTANCE = new EtherConverter();
    /**
     * Ten to the eighteenth, the wei in one ether; etherStringToWei multiplies by it as a
     * BigDecimal so a fractional ether amount stays exact until the final truncation.
     */
    private static final String WEI_PER_ETHER = "1000000000000000000";

    private EtherConverter() {
    }

    @NotNull
    public static BigDecimal weiToEther(@NotNull BigInteger wei) {
        Intrinsics.checkNotNullParameter(wei, "wei");
        // Convert.fromWei divides by ten to the eighteenth; 1500000000000000000 wei gives 1.5.
        BigDecimal eth = Convert.fromWei(new BigDecimal(wei), Convert.Unit.ETHER);
        Intrinsics.checkNotNullExpressionValue(eth, "Convert.fromWei(BigDecim\u2026wei), Convert.Unit.ETHER)");
        return eth;
    }

    @NotNull
    public static String formatDecimal(@NotNull BigDecimal value, int decimals) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The pattern groups thousands and keeps up to three fraction digits, using
        // DecimalFormat's default HALF_EVEN rounding; 1234.5678 becomes 1,234.568.
        DecimalFormat df = new DecimalFormat("#,##0.###");
        // English symbols fix '.' as the decimal separator and ',' as the grouping separator
        // whatever the default locale is.
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        String txt = df.format(value);
        Intrinsics.checkNotNullExpressionValue(txt, "format.format(value)");
        return StringsKt.replace(StringsKt.replace(txt, "[0]*$", "", false), ".$", "", false);
    }

    @NotNull
    public static BigDecimal weiDecimalToEther(@NotNull BigDecimal wei) {
        Intrinsics.checkNotNullParameter(wei, "wei");
        BigDecimal eth = Convert.fromWei(wei, Convert.Unit.ETHER);
        Intrinsics.checkNotNullExpressionValue(eth, "Convert.fromWei(wei, Convert.Unit.ETHER)");
        return eth;
    }


    @NotNull
    public static BigDecimal etherToWei(@NotNull BigDecimal eth) {
        Intrinsics.checkNotNullParameter(eth, "eth");
        // Multiplies by ten to the eighteenth with no rounding, so any fraction of a wei in the
        // input stays in the result.
        BigDecimal wei = Convert.toWei(eth, Convert.Unit.ETHER);
        Intrinsics.checkNotNullExpressionValue(wei, "Convert.toWei(eth, Convert.Unit.ETHER)");
        return wei;
    }

    @NotNull
    public static String formatWeiDecimal(@NotNull BigDecimal wei, int decimals) {
        try {
            Intrinsics.checkNotNullParameter(wei, "wei");
            // toBigInteger drops any fractional wei, so 10.9 becomes 10 before formatting.
            BigInteger weiBigint = wei.toBigInteger();
            Intrinsics.checkNotNullExpressionValue(weiBigint, "wei.toBigInteger()");
            return formatWei(weiBigint, decimals);
        } catch (Throwable throwable) {
            // formatWei declares a checked exception; rethrowing it unchecked keeps this method's
            // signature free of a throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    @NotNull
    public static String formatDouble(double value, int decimals) {
        // Same pattern and symbols as formatDecimal; 1234.5 gives 1,234.5.
        DecimalFormat df = new DecimalFormat("#,##0.###");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        String txt = df.format(value);
        Intrinsics.checkNotNullExpressionValue(txt, "format.format(value)");
        return StringsKt.replace(StringsKt.replace(txt, "[0]*$", "", false), ".$", "", false);
    }

    @NotNull
    public static String weiToGwei(@NotNull BigInteger wei) {
        Intrinsics.checkNotNullParameter(wei, "wei");
        // toPlainString avoids exponent notation in the text; 21000000000 wei gives 21.
        String gwei = Convert.fromWei(new BigDecimal(wei), Convert.Unit.GWEI).toPlainString();
        Intrinsics.checkNotNullExpressionValue(gwei, "Convert.fromWei(BigDecim\u2026nit.GWEI).toPlainString()");
        return gwei;
    }

    @NotNull
    public static BigInteger gweiToWei(@NotNull BigDecimal gwei) {
        Intrinsics.checkNotNullParameter(gwei, "gwei");
        // Any fraction of a wei is dropped: 1.5 gwei becomes 1500000000, and 0.0000000015 gwei
        // becomes 1.
        BigInteger wei = Convert.toWei(gwei, Convert.Unit.GWEI).toBigInteger();
        Intrinsics.checkNotNullExpressionValue(wei, "Convert.toWei(gwei, Conv\u2026Unit.GWEI).toBigInteger()");
        return wei;
    }

    @NotNull
    public static String formatFloat(float value, int decimals) {
        DecimalFormat df = new DecimalFormat("#,##0.###");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        // The boxed float is formatted through its double value, so float imprecision, as in 0.1f,
        // is rounded away at three places and prints as 0.1.
        String txt = df.format(Float.valueOf(value));
        Intrinsics.checkNotNullExpressionValue(txt, "format.format(value)");
        return StringsKt.replace(StringsKt.replace(txt, "[0]*$", "", false), ".$", "", false);
    }

    @NotNull
    public static BigInteger hexToBigInteger(@Nullable String input) {
        if (input == null) {
            BigInteger zero = BigInteger.ZERO;
            Intrinsics.checkNotNullExpressionValue(zero, "BigInteger.ZERO");
            return zero;
        } else {
            // Removes a leading 0x so BigInteger can parse the rest as base 16; "0x1f" yields 31.
            input = Numeric.cleanHexPrefix(input);
            Intrinsics.checkNotNullExpressionValue(input, "Numeric.cleanHexPrefix(input)");
            int radix = 16;
            // Sixteen lies within Character.MIN_RADIX to MAX_RADIX, so this check always passes
            // here.
            CharsKt.checkRadix(radix);
            // Parses the whole value; an empty string left after the prefix is removed throws
            // NumberFormatException.
            BigInteger result = new BigInteger(input, radix);
            Intrinsics.checkNotNullExpressionValue(result, "BigInteger.valueOf(v)");
            return result;
        }
    }

    @NotNull
    public static String formatWei(@NotNull BigInteger wei, int decimals) throws Exception {
        Intrinsics.checkNotNullParameter(wei, "wei");
        // Converts to ether, truncates toward zero at decimals places and strips trailing zeros.
        // With decimals 5, 1234567800000000000 wei becomes 1.23456, which the three-digit pattern
        // then rounds to 1.235.
        BigDecimal eth_scaled = weiToEther(wei).setScale(decimals, RoundingMode.DOWN).stripTrailingZeros();
        DecimalFormat df = new DecimalFormat("#,##0.###");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        String txt = df.format(eth_scaled);
        Intrinsics.checkNotNullExpressionValue(txt, "format.format(eth_scaled)");
        txt = StringsKt.replace(StringsKt.replace(txt, "[0]*$", "", false), ".$", "", false);
        return txt;
    }

    @NotNull
    public static String formatEther(@NotNull BigDecimal eth, int decimals) {
        Intrinsics.checkNotNullParameter(eth, "eth");
        // With decimals 2, 1234.56789 truncates to 1234.56 and prints as 1,234.56; truncating
        // first means DecimalFormat's own rounding has no extra digit to round up.
        BigDecimal eth_scaled = eth.setScale(decimals, RoundingMode.DOWN).stripTrailingZeros();
        // one optional digit per requested decimal place
        String fraction = StringsKt.repeat((CharSequence) "#", decimals);
        DecimalFormat df = new DecimalFormat("#,##0." + fraction);
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        String txt = df.format(eth_scaled);
        Intrinsics.checkNotNullExpressionValue(txt, "format.format(eth_scaled)");
        txt = StringsKt.replace(StringsKt.replace(txt, "[0]*$", "", false), ".$", "", false);
        return txt;
    }

    @NotNull
    public static String formatWeiString(@NotNull String wei, int decimals) {
        try {
            Intrinsics.checkNotNullParameter(wei, "wei");
            // Parses a base-10 string; a hex or non-numeric value throws NumberFormatException,
            // which the catch rethrows unchanged.
            BigInteger value = new BigInteger(wei);
            return formatWei(value, decimals);
        } catch (Throwable throwable) {
            throw  rethrowUnchecked(throwable);
        }
    }

    @NotNull
    public static String etherStringToWei(@NotNull String eth) throws Exception {
        Intrinsics.checkNotNullParameter(eth, "eth");
        // The fraction survives the multiplication and is dropped only by toBigInteger: "1.5"
        // gives 1500000000000000000. An unparsable string makes the BigDecimal constructor throw
        // NumberFormatException.
        BigInteger weiBigInteger = (new BigDecimal(eth)).multiply(new BigDecimal(WEI_PER_ETHER)).toBigInteger();
        String wei = weiBigInteger.toString();
        Intrinsics.checkNotNullExpressionValue(wei, "wei.toBigInteger().toString()");
        String wei2 = wei;
        return wei2;
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thw)
            throws T {
        // The cast erases to Throwable, so the same exception object is thrown; the
        // RuntimeException return type lets callers write throw before the call so the compiler
        // sees the path end.
        throw (T) thw;
    }
}
