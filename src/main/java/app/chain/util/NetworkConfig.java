/*
 * Holds RPC endpoint URLs together with single-byte network and transaction constants. Every URL
 * getter passes its constant through rpcUrl, so setting the wallet.local.host system property
 * sends all exposed endpoints to a local node on port 8545. The byte getters return fixed values
 * regardless of that property.
 */
package app.chain.util;

import org.jetbrains.annotations.NotNull;

public final class NetworkConfig {
    @NotNull
    public static final NetworkConfig INSTANCE = new NetworkConfig();
    @NotNull
    private static final String TESTNET_URL = "https://testnet.chain.example";
    @NotNull
    private static final String DEVNET_URL = "https://rpc.devnet.chain.example";
    @NotNull
    private static final String MAINNET_URL = "https://rpc.chain.example";
    @NotNull
    private static final String ROPSTEN_URL = "https://ropsten.infura.io/v3/YOUR_INFURA_PROJECT_ID";
    @NotNull
    private static final String WALLET_RPC_URL = "https://wallet.chain.example/api/ethereum/rpc";
    private static final byte MAINNET_ID = 90;
    private static final byte TESTNET_ID = 89;
    private static final byte DEVNET_ID = 88;
    private static final byte TX_TYPE = 3;
    private static final byte VERSION = 1;

    private NetworkConfig() {
    }

    /**
     * Getters return the constants as they are. The RPC URLs become http://<host>:8545 when the
     * system property wallet.local.host is set.
     */
    private static String rpcUrl(String url) {
        String host = System.getProperty("wallet.local.host");
        return host == null ? url : "http://" + host + ":8545";
    }

    @NotNull
    public static String getTestnetUrl() {
        return rpcUrl(TESTNET_URL);
    }

    @NotNull
    public static String getMainnetUrl() {
        return rpcUrl(MAINNET_URL);
    }

    public static byte getTestnetId() {
        return TESTNET_ID;
    }

    public static byte getDevnetId() {
        return DEVNET_ID;
    }

    public static byte getTxType() {
        return TX_TYPE;
    }

    public static byte getVersion() {
        return VERSION;
    }

    @NotNull
    public static String getRopstenUrl() {
        return rpcUrl(ROPSTEN_URL);
    }

    @NotNull
    public static String getWalletRpcUrl() {
        return rpcUrl(WALLET_RPC_URL);
    }
}
