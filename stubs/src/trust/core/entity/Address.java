// Stand-in for trust.core.entity.Address (TrustWallet web3 provider library, not served by any registry).
package trust.core.entity;

import java.util.Locale;

/** A 20-byte account address kept as its lower-case 0x-prefixed hex text. */
public class Address {
    public static final Address EMPTY = new Address("0000000000000000000000000000000000000000");

    private final String value;

    public Address(String value) {
        String hex = value.toLowerCase(Locale.ROOT);
        this.value = hex.startsWith("0x") ? hex : "0x" + hex;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Address && ((Address) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
