/*
 * Concrete TypeReference subclass capturing Bool for web3j ABI decoding.
 */
package app.token;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;

public final class BoolTypeRefB extends TypeReference<Bool> {
    BoolTypeRefB() {
    }
}
