/*
 * Null-tolerant wrappers over web3j's WalletUtils checks for addresses and private keys: they
 * return false for null instead of calling the library. Also removes a leading 0x prefix.
 */
package app.chain.util;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.web3j.crypto.WalletUtils;
import org.web3j.utils.Numeric;

public final class AddressUtils {
    @NotNull
    public static final AddressUtils INSTANCE = new AddressUtils();

    private AddressUtils() {
    }

    @NotNull
    public static String stripHexPrefix(@NotNull String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        // A leading 0x is removed: "0xab12" becomes "ab12", and "ab12" is returned unchanged.
        String result = Numeric.cleanHexPrefix(src);
        Intrinsics.checkNotNullExpressionValue(result, "Numeric.cleanHexPrefix(src)");
        return result;
    }

    public static boolean isValidAddress(@Nullable String address) {
        if (address == null) {
            return false;
        } else {
            // Null is handled above, so WalletUtils only ever sees a real string.
            return WalletUtils.isValidAddress(address);
        }
    }

    public static boolean isValidPrivateKey(@Nullable String privateKey) {
        if (privateKey == null) {
            return false;
        } else {
            return WalletUtils.isValidPrivateKey(privateKey);
        }
    }
}
