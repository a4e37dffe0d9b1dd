/*
 * Subclass binding Bool so web3j's TypeReference can recover the type.
 */
package app.token;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;

public final class BoolTypeRefC extends TypeReference<Bool> {
    BoolTypeRefC() {
    }
}
