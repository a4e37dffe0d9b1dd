// Stand-in for trust.core.entity.TypedData (TrustWallet web3 provider library, not served by any registry).
package trust.core.entity;

/** One entry of an eth_signTypedData (v1) request: {type, name, value}. */
public class TypedData {
    public final String name;
    public final String type;
    public final Object value;

    public TypedData(String name, String type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return type + " " + name + " = " + value;
    }
}
