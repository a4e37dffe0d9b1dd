// Stand-in for trust.web3.OnSignTypedMessageListener (TrustWallet web3 provider library, not served by any registry).
package trust.web3;

import trust.core.entity.Message;
import trust.core.entity.Transaction;
import trust.core.entity.TypedData;

/** Receives the page's typed data request (eth_signTypedData) from {@link Web3View}'s JS bridge. */
public interface OnSignTypedMessageListener {
    void onSignTypedMessage(Message<TypedData[]> message);
}
