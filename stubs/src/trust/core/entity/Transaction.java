// Stand-in for trust.core.entity.Transaction (TrustWallet web3 provider library, not served by any registry).
package trust.core.entity;

import java.math.BigInteger;

/** An eth_sendTransaction request from the page; leafPosition is the page's callback id. */
public class Transaction {
    public final Address recipient;
    public final Address contract;
    public final BigInteger value;
    public final BigInteger gasPrice;
    public final long gasLimit;
    public final long nonce;
    public final String payload;
    public final long leafPosition;

    public Transaction(Address recipient, Address contract, BigInteger value, BigInteger gasPrice,
                       long gasLimit, long nonce, String payload, long leafPosition) {
        this.recipient = recipient;
        this.contract = contract;
        this.value = value;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.nonce = nonce;
        this.payload = payload;
        this.leafPosition = leafPosition;
    }

    @Override
    public String toString() {
        return "Transaction{recipient=" + recipient + ", value=" + value + ", gasPrice=" + gasPrice
                + ", gasLimit=" + gasLimit + ", nonce=" + nonce + ", payload=" + payload + "}";
    }
}
