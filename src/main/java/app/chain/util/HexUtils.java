/*
 * Hex and byte helpers built on web3j's Numeric: they decode hex to UTF-8 text, detect a 0x prefix
 * without letting errors escape, and pack bytes into an int.
 */
package app.chain.util;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.web3j.utils.Numeric;

public final class HexUtils {
    @NotNull
    public static final HexUtils INSTANCE = new HexUtils();

    private HexUtils() {
    }

    @NotNull
    public static String hexToUtf8String(@Nullable String input) {
        if (input == null) {
            return "";
        } else {
            // Numeric turns each hex pair into one byte before UTF-8 decoding; "0x4869" gives the
            // text "Hi".
            byte[] bA = Numeric.hexStringToByteArray(input);
            Intrinsics.checkNotNullExpressionValue(bA, "bA");
            return new String(bA, kotlin.text.Charsets.UTF_8);
        }
    }

    public static boolean hasHexPrefix(@Nullable String input) {
        boolean result;
        try {
            result = Numeric.containsHexPrefix(input);
        } catch (Throwable why) {
            result = false;
        }

        return result;
    }

    // Combines the bytes little-endian, the first byte being the lowest.
    public static int bytesToInt(@NotNull byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        int value = 0;
        int shift = 0;
        byte[] source = bytes;
        int length = bytes.length;

        for(int index = 0; index < length; ++index) {
            byte b = source[index];
            // Masking with 0xFF stops sign extension, so byte -1 adds 0xFF rather than all-ones
            // bits; {0x01, 0x02} gives 0x0201 = 513, and an empty array gives 0.
            value |= (b & 0xFF) << shift;
            shift += 8;
        }

        return value;
    }
}
