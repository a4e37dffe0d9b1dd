/*
 * Web3j TypeReference capturing Uint256 so decoding keeps its type after erasure.
 */
package app.token;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.generated.Uint256;

public final class SupplyTypeRef extends TypeReference<Uint256> {

    SupplyTypeRef() {
    }
}
