/*
 * Captures Uint8 in a web3j TypeReference so decoding keeps the type after erasure.
 */
package app.token;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.generated.Uint8;

public final class DecimalsTypeRef extends TypeReference<Uint8> {

    DecimalsTypeRef() {
    }
}
