/*
 * Single source that validates a raw private key and builds a new W3JLWallet from it, marked as
 * sourced from a private key, with its address, key, creation time and, when a password is given,
 * an encrypted JSON keystore. Every failure, whether an invalid key or an encryption error, goes
 * through onError, so a subscriber gets either one wallet or one error.
 */
package app.token;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import com.weldazo.w3jl.entity.W3JLWallet;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;

final class PrivateKeyWalletCreator implements SingleOnSubscribe<W3JLWallet> {
    PrivateKeyWalletCreator(WalletService2 service, String privateKey, String password) {
        this.service = service;
        this.privateKey = privateKey;
        this.password = password;
    }

    @Override
    public final void subscribe(@NotNull SingleEmitter<W3JLWallet> emitter) {

        try {
            W3JLWallet wallet = new W3JLWallet();
            // json keeps this initial value when no password is given, so the JSON source is still
            // set.
            String json = "";

            // Validation runs before any wallet field is set, and the early return keeps onSuccess
            // from being reached after onError.
            if (!WalletUtils.isValidPrivateKey(privateKey)) {
                emitter.onError(new Exception("Invalid private key"));
                return;
            }

            wallet.setSource(W3JLWallet.Source.PRIVATE_KEY);

            // The address is derived from the key, so the same key always yields the same address.
            Credentials c = Credentials.create(privateKey);
            // The JSON keystore is only produced when a password is given
            if (password != null) {
                String pass = password;
                WalletFile tmpWallet =
                    Wallet.create(pass, c.getEcKeyPair(), service.getBufferSize(), service.getLimit());
                json = service.getObjectMapper().writeValueAsString(tmpWallet);
            }

            wallet.setJsonSource(json);
            String address = c.getAddress();
            wallet.setAddress(address);
            wallet.setPrivateKey(privateKey);

            // The creation time is the current wall-clock time in epoch milliseconds.
            Calendar calendar = Calendar.getInstance();
            wallet.setCreateAt(calendar.getTimeInMillis());

            emitter.onSuccess(wallet);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    final WalletService2 service;
    final String privateKey;
    final String password;
}
