package app.token;

import c.c.B;
import c.c.c.o;

import com.weldazo.w3jl.entity.W3JLWallet;

import org.jetbrains.annotations.NotNull;

/**
 * Function step that passes each wallet to encryptWalletFor, using the password captured at
 * construction.
 */
final class EncryptWalletFunction<T, R> implements o<W3JLWallet, B<? extends W3JLWallet>> {
    EncryptWalletFunction(WalletService2 service, String password) {
        this.service = service;
        this.password = password;
    }

    @Override
    public final B<? extends W3JLWallet> apply(@NotNull W3JLWallet wallet) {
        return service.encryptWalletFor(wallet, password);
    }

    final WalletService2 service;
    final String password;
}
