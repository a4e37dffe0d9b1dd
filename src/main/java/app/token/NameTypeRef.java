/*
 * Web3j TypeReference for Utf8String, keeping the generic type available for decoding.
 */
package app.token;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Utf8String;

public final class NameTypeRef extends TypeReference<Utf8String> {

    NameTypeRef() {
    }
}
