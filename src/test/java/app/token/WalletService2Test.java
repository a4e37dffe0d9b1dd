/*
 * Derives, imports and signs with the key store from LocalChain.builder(), and checks each result
 * by redoing the work with web3j directly. A wallet made from a phrase is matched against a BIP-32
 * derivation on a fixed path. Signatures are checked by recovering the public key from them and
 * comparing its address with the account's. The helpers signature, signer and concat turn hex
 * signatures, keys and byte arrays into what web3j's Sign and Keys take.
 */
package app.token;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.chain.model.TypedData;
import app.chain.model.TypedDataEncoder;

import com.weldazo.w3jl.entity.W3JLWallet;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kotlin.Triple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/** Keys and signatures of WalletService2, as the create, import and signing screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletService2Test {

    private final WalletService keyStore = LocalChain.builder().buildKeyStore();

    @Test
    public void newPhraseGivesWalletOnAppPath() {
        // getProviderUrl is the call that supplies the new phrase here; the test expects 12 words
        // from it.
        String phrase = keyStore.getProviderUrl();
        W3JLWallet wallet = keyStore.createWalletFromMnemonic(phrase, null).blockingGet();

        // The reference seed uses an empty passphrase; the wallet created with a null passphrase
        // must match it.
        Bip32ECKeyPair master = Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(phrase, ""));
        // This is the path m/44'/889'/0'/0/0: the first three levels carry HARDENED_BIT and the
        // last two do not.
        int[] path = {44 | Bip32ECKeyPair.HARDENED_BIT, 889 | Bip32ECKeyPair.HARDENED_BIT, Bip32ECKeyPair.HARDENED_BIT, 0, 0};
        assertEquals(12, phrase.split(" ").length);
        assertEquals(Credentials.create(Bip32ECKeyPair.deriveKeyPair(master, path)).getAddress(), wallet.getAddress());
    }

    @Test
    public void phraseAndItsPrivateKeyImportToOneAddress() {
        W3JLWallet byPhrase = keyStore.createWalletFromMnemonic(LocalChain.MNEMONIC, null).blockingGet();
        // The key taken from the phrase wallet must import to the same address, so both routes
        // land on ACCOUNT_0.
        W3JLWallet byKey = keyStore.createWalletFromKey(byPhrase.getPrivateKey(), null).blockingGet();

        assertEquals(LocalChain.ACCOUNT_0, byPhrase.getAddress());
        assertEquals(LocalChain.ACCOUNT_0, byKey.getAddress());
    }

    @Test
    public void messageAndTypedDataSignaturesRecoverTheSigner() throws Exception {
        String key = LocalChain.funded().getPrivateKey();

        Triple<String, String, String> message = keyStore.signRaw(key, "hello wallet");
        String typedJson = "{\"types\":{\"Mail\":[{\"name\":\"contents\",\"type\":\"string\"},{\"name\":\"amount\",\"type\":\"uint256\"}]},"
                + "\"primaryType\":\"Mail\",\"message\":{\"contents\":\"hi\",\"amount\":5}}";
        // signTransfer takes the typed-data JSON; as with signRaw, the third value of its Triple
        // is the hex signature.
        Triple<String, String, String> typed = keyStore.signTransfer(key, typedJson);

        // keccak256(keccak256("string contents" "uint256 amount") keccak256("hi" uint256(5)))
        byte[] schema = Hash.sha3("string contentsuint256 amount".getBytes(StandardCharsets.UTF_8));
        // The string's raw bytes are followed by 5 as a 32-byte big-endian word (64 hex digits),
        // and the whole is hashed once.
        byte[] values = Hash.sha3(Numeric.hexStringToByteArray(Numeric.toHexString("hi".getBytes(StandardCharsets.UTF_8))
                + Numeric.toHexStringNoPrefixZeroPadded(BigInteger.valueOf(5), 64)));
        // The schema hash and the values hash are joined and hashed again, with no prefix or
        // domain added. The typed signature is therefore checked against exactly this layout.
        byte[] typedHash = Hash.sha3(concat(schema, values));
        // The first value of the Triple is the signer's address.
        assertEquals(LocalChain.ACCOUNT_0, message.getFirst());
        // signedPrefixedMessageToKey adds the Ethereum message prefix before hashing, so this
        // passes only if signRaw signs the prefixed message.
        assertEquals(LocalChain.ACCOUNT_0, signer(Sign.signedPrefixedMessageToKey("hello wallet".getBytes(StandardCharsets.UTF_8), signature(message.getThird()))));
        assertEquals(LocalChain.ACCOUNT_0, signer(Sign.signedMessageHashToKey(typedHash, signature(typed.getThird()))));
    }

    /**
     * Splits a 65-byte signature into r (bytes 0-31), s (bytes 32-63) and v (byte 64); shorter
     * input throws ArrayIndexOutOfBoundsException.
     */
    private static Sign.SignatureData signature(String hex) {
        byte[] bytes = Numeric.hexStringToByteArray(hex);
        return new Sign.SignatureData(bytes[64], Arrays.copyOfRange(bytes, 0, 32), Arrays.copyOfRange(bytes, 32, 64));
    }

    /**
     * Keys.getAddress yields the address without 0x, so the prefix is added before it is compared
     * with ACCOUNT_0.
     */
    private static String signer(BigInteger publicKey) {
        return "0x" + Keys.getAddress(publicKey);
    }

    /**
     * Returns a followed by b in a new array: a is copied at full length first, then b is written
     * after it.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
