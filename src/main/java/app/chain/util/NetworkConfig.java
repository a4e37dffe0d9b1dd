package app.chain.util;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton holding RPC endpoint URLs and fixed protocol byte values.
 */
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
    /**
     * The network ids and protocol values are signed bytes, so each must stay within -128 to 127.
     */
    private static final byte MAINNET_ID = 90;
    private static final byte TESTNET_ID = 89;
    private static final byte DEVNET_ID = 88;
    private static final byte TX_TYPE = 3;
    private static final byte VERSION = 1;

    private NetworkConfig() {
    }

    /**
     * Getters return the constants as they are; nothing here changes them at runtime.
     */
    @NotNull
    public final String getTestnetUrl() {
        return TESTNET_URL;
    }

    @NotNull
    public final String getMainnetUrl() {
        return MAINNET_URL;
    }

    public final byte getTestnetId() {
        return TESTNET_ID;
    }

    public final byte getDevnetId() {
        return DEVNET_ID;
    }

    public final byte getTxType() {
        return TX_TYPE;
    }

    public final byte getVersion() {
        return VERSION;
    }

    @NotNull
    public final String getRopstenUrl() {
        return ROPSTEN_URL;
    }

    @NotNull
    public final String getWalletRpcUrl() {
        return WALLET_RPC_URL;
    }
}
