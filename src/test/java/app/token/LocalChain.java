package app.token;

import org.robolectric.RuntimeEnvironment;

import com.weldazo.w3jl.entity.W3JLWallet;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.crypto.Keys;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.http.HttpService;

/**
 * What the local node (stubs/chain/node.js, started before the tests) holds: accounts from its
 * fixed mnemonic on the app's derivation path, account 0 and 1 holding the token it deploys from
 * account 9, and one candidate on the validator contract.
 */
final class LocalChain {
    static final String MNEMONIC = "test test test test test test test test test test test junk";
    static final String ACCOUNT_0 = "0x29f9c34b280d699cc72e27010db914feb3b4c0fc";
    static final String ACCOUNT_1 = "0xaedeb711206688ad1b253fdba037719a58233fb3";
    static final String TOKEN = "0x275b8041363de239723eb94bdf98ec2c633b8c8f";
    static final String CANDIDATE = "0x1fcdb8c4bf8215bd57d618f75d9dfd17b9aba93c";
    static final BigInteger ETHER = BigInteger.TEN.pow(18);
    static final BigInteger GAS_PRICE = BigInteger.valueOf(250000000L);

    private LocalChain() {
    }

    static ClientBuilder builder() {
        return new ClientBuilder().setContext(RuntimeEnvironment.getApplication());
    }

    /** Account 0, imported by phrase as a user would. */
    static W3JLWallet funded() {
        return builder().buildKeyStore().createWalletFromMnemonic(MNEMONIC, null).blockingGet();
    }

    static String newAddress() throws Exception {
        return Keys.toChecksumAddress(Keys.getAddress(Keys.createEcKeyPair(new SecureRandom())));
    }

    /** A read-only call straight to the node, for checking what the app changed. */
    @SuppressWarnings("rawtypes")
    static List<Type> call(String to, Function function) throws Exception {
        Web3j web3j = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
        String value = web3j.ethCall(Transaction.createEthCallTransaction(ACCOUNT_0, to, FunctionEncoder.encode(function)),
                DefaultBlockParameterName.LATEST).send().getValue();
        return FunctionReturnDecoder.decode(value, function.getOutputParameters());
    }

    static BigInteger uintCall(String to, String name, Type<?> argument) throws Exception {
        Function function = new Function(name, Collections.singletonList(argument),
                Collections.singletonList(new TypeReference<org.web3j.abi.datatypes.generated.Uint256>() {}));
        return (BigInteger) call(to, function).get(0).getValue();
    }

    /** Waits for a callback-style send and returns its transaction hash. */
    static final class Result implements ResultCallback {
        private final java.util.concurrent.CompletableFuture<String> hash = new java.util.concurrent.CompletableFuture<>();

        @Override
        public void onResult(String txHash) {
            hash.complete(txHash);
        }

        @Override
        public void onError(Exception e) {
            hash.completeExceptionally(e);
        }

        String get() throws Exception {
            return hash.get(30, java.util.concurrent.TimeUnit.SECONDS);
        }
    }
}
