/*
 * RxJava mapping step that carries a fixed password and turns each incoming wallet into the Single
 * returned by WalletService2.encryptWalletFor, so a wallet stream can be flat-mapped into
 * encryption.
 */
package app.token;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import com.weldazo.w3jl.entity.W3JLWallet;

import org.jetbrains.annotations.NotNull;

final class EncryptWalletFunction implements Function<W3JLWallet, SingleSource<? extends W3JLWallet>> {
    EncryptWalletFunction(WalletService2 service, String password) {
        this.service = service;
        this.password = password;
    }

    @Override
    public final SingleSource<? extends W3JLWallet> apply(@NotNull W3JLWallet wallet) {
        return service.encryptWalletFor(wallet, password);
    }

    final WalletService2 service;
    final String password;
}
