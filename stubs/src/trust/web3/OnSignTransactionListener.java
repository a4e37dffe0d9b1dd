// Stand-in for trust.web3.OnSignTransactionListener (TrustWallet web3 provider library, not served by any registry).
package trust.web3;

import trust.core.entity.Message;
import trust.core.entity.Transaction;
import trust.core.entity.TypedData;

/** Receives the page's transaction request (eth_sendTransaction) from {@link Web3View}'s JS bridge. */
public interface OnSignTransactionListener {
    void onSignTransaction(Transaction transaction);
}
