/*
 * Zero-argument Kotlin function that picks the contract address for the TokenService's provider
 * anew on each call, so a provider change on the service shows up on the next invoke. It matches
 * providers by reference equality against the NetworkProvider constants.
 */
package app.token;

import com.weldazo.w3jl.entity.IProvider;
import com.weldazo.w3jl.entity.NetworkProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ContractAddressProvider extends Lambda<String> implements Function0<String> {

    ContractAddressProvider(TokenService service) {
        // An arity of 0 matches Function0.
        super(0);
        this.service = service;
    }

    // Contract address for the current network, empty for unknown networks
    @Override
    @NotNull
    public final String invoke() {
        IProvider provider = service.getProvider();
        return provider == NetworkProvider.TOMO_MAIN_NET ? "0x8c0faeb5c6bed2129b8674f262fd45c4e9468bee" :
                (provider == NetworkProvider.TOMO_TEST_NET ? "0x0E2C88753131CE01c7551B726b28BFD04e44003F" : "");
    }

    final TokenService service;
}
