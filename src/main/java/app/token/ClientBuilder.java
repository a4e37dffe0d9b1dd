/*
 * Fluent builder that holds shared settings and hands out service objects: a network provider that
 * defaults to the Tomo test net, a keystore directory derived from the Android context, and token
 * info. Setters return the builder for chaining. setContext must run before buildKeyStore, which
 * otherwise throws. Each build call passes the provider held at that moment, so later setter calls
 * only affect services built after them.
 */
package app.token;

import android.content.Context;

import com.weldazo.w3jl.entity.IProvider;
import com.weldazo.w3jl.entity.NetworkProvider;
import com.weldazo.w3jl.entity.W3JLTokenInfo;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class ClientBuilder {

    private Context context;
    private IProvider networkProvider = NetworkProvider.TOMO_TEST_NET;
    private String keyStoreDirName = "keystore";
    private File keyStoreFile;
    private W3JLTokenInfo tokenInfo;

    @NotNull
    public final ClientBuilder setContext(@NotNull Context context) {
        this.context = context;
        // The keystore path is the app's data directory joined with keyStoreDirName, and it is
        // computed only here.
        keyStoreFile = new File(context.getApplicationInfo().dataDir, keyStoreDirName);
        return this;
    }

    @NotNull
    public final ClientBuilder setNetworkProvider(@NotNull IProvider networkProvider) {
        this.networkProvider = networkProvider;
        return this;
    }

    @NotNull
    public final ClientBuilder setTokenInfo(@NotNull W3JLTokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
        return this;
    }

    @NotNull
    public final EthWalletApi buildWalletManager() {
        return new Web3Service(networkProvider);
    }

    @NotNull
    public final WalletService buildKeyStore() {
        // Guards on keyStoreFile rather than context; setContext sets both together.
        if (keyStoreFile == null) {
            throw new IllegalStateException("Please init context | keyStoreFile first");
        }
        // The built WalletService2 receives neither the keystore file nor the context.
        return new WalletService2();
    }

    @NotNull
    public final VoteContractApi buildTransactionService() {
        return new VoteService(networkProvider);
    }

    @NotNull
    public final TokenService buildTokenService() {

        // tokenInfo is passed as is and stays null if setTokenInfo was never called.
        return new TokenService(networkProvider, tokenInfo);
    }
}
