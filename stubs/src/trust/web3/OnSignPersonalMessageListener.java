// Stand-in for trust.web3.OnSignPersonalMessageListener (TrustWallet web3 provider library, not served by any registry).
package trust.web3;

import trust.core.entity.Message;
import trust.core.entity.Transaction;
import trust.core.entity.TypedData;

/** Receives the page's personal message request (personal_sign) from {@link Web3View}'s JS bridge. */
public interface OnSignPersonalMessageListener {
    void onSignPersonalMessage(Message<String> message);
}
