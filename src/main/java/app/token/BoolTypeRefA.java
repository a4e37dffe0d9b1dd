/*
 * Subclass that fixes Bool as the generic type web3j's TypeReference reads.
 */
package app.token;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;

public final class BoolTypeRefA extends TypeReference<Bool> {
    BoolTypeRefA() {
    }
}
