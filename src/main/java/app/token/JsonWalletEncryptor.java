/*
 * Single source that fills in a wallet's JSON keystore text from its private key and password,
 * then emits the same wallet object it was given. It changes the wallet in place instead of
 * copying it. Encryption parameters and the JSON mapper come from WalletService2.
 */
package app.token;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.weldazo.w3jl.entity.W3JLWallet;

import org.jetbrains.annotations.NotNull;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;

final class JsonWalletEncryptor implements SingleOnSubscribe<W3JLWallet> {
    JsonWalletEncryptor(WalletService2 service, String password, W3JLWallet wallet) {
        this.service = service;
        this.password = password;
        this.wallet = wallet;
    }

    @Override
    public final void subscribe(@NotNull SingleEmitter<W3JLWallet> emitter) throws JsonProcessingException, CipherException {
        // Without a password no keystore is built and the JSON source is cleared.
        if (password == null) {
            wallet.setJsonSource("");
            emitter.onSuccess(wallet);
        } else {
            // An invalid key makes this throw out of subscribe, and RxJava's Single.create passes
            // the throwable to the subscriber as an error, as it does for cipher and JSON
            // failures.
            Credentials c = Credentials.create(wallet.getPrivateKey());
            ECKeyPair ecKeyPair = c.getEcKeyPair();

            // Wallet.create takes the scrypt n and p values, which here come from the service's
            // buffer size and limit.
            WalletFile tmpWallet =
                Wallet.create(password, ecKeyPair, service.getBufferSize(), service.getLimit());
            wallet.setJsonSource(service.getObjectMapper().writeValueAsString(tmpWallet));
            emitter.onSuccess(wallet);
        }
    }

    final WalletService2 service;
    final String password;
    final W3JLWallet wallet;
}
