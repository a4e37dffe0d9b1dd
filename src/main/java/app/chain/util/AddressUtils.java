package app.chain.util;

import kotlin.e.b.l;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.web3j.crypto.WalletUtils;
import org.web3j.utils.Numeric;

/**
 * Singleton wrapping web3j address, key and hex-prefix helpers.
 */
public final class AddressUtils {
    @NotNull
    public static final AddressUtils INSTANCE = new AddressUtils();

    private AddressUtils() {
    }

    @NotNull
    public final String stripHexPrefix(@NotNull String src) {
        l.c(src, "src");
        // Input without a 0x prefix comes back unchanged.
        String result = Numeric.cleanHexPrefix(src);
        l.b(result, "Numeric.cleanHexPrefix(src)");
        return result;
    }

    public final boolean isValidAddress(@Nullable String address) {
        // Null is rejected here before WalletUtils sees it.
        if (address == null) {
            return false;
        } else {
            return WalletUtils.isValidAddress(address);
        }
    }

    public final boolean isValidPrivateKey(@Nullable String privateKey) {
        // A null key is rejected here instead of being passed to WalletUtils.
        if (privateKey == null) {
            return false;
        } else {
            return WalletUtils.isValidPrivateKey(privateKey);
        }
    }
}
