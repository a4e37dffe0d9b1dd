/*
 * Exercises WalletSecretInteractor, which keeps a seed phrase and private key per address in
 * Realm. The stored data must not hold the key as plain text, and the keystore provider is
 * installed first in setUp. Reply captures what a callback delivers, and pKey wraps the key lookup
 * in it. allSecretsPresent is checked against wallets imported through AccountQuery, one of them
 * with an empty key.
 */
package app.wallet.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.storage.AppSettings;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.keystore.AndroidKeyStoreProvider;

/** The per-address secrets: stored encrypted, read back decrypted, checked at start-up. */
@RunWith(RobolectricTestRunner.class)
public class StorageSecretTest {
    static final String A = StorageWalletRegistryTest.A;
    static final String B = StorageWalletRegistryTest.B;
    static final String KEY_A = StorageWalletRegistryTest.KEY_A;
    /**
     * A second key, used as the later save for A and as B's own key.
     */
    static final String KEY_B = "8da4ef21b864d2cc526dbdb2a120bd2874c36c9d0a1fb7f8c63d7f7a8b41de8f";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // A random file name gives every test its own empty Realm.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /** What a callback was given: the value, or the error's class. */
    static final class Reply implements CrudRepository.Callback<StringBuilder> {
        String value;
        Exception error;

        @Override
        public void onSuccess(StringBuilder result) {
            // The StringBuilder is turned into a String at once, so later changes to the builder
            // are not seen.
            value = result.toString();
        }

        @Override
        public void onError2(Exception e) {
            error = e;
        }
    }

    static String pKey(String address) {
        Reply reply = new Reply();
        // value is read right after getPKey returns, so this relies on the callback having run by
        // then; otherwise null comes back.
        new WalletSecretInteractor().getPKey(address, reply);
        return reply.value;
    }

    @Test
    public void secretIsReadBackDecrypted() {
        new WalletSecretInteractor().saveWallet(A, new StringBuilder("seed words"), new StringBuilder(KEY_A));

        Reply seed = new Reply();
        new WalletSecretInteractor().getSeed(A, seed);
        assertEquals("seed words", seed.value);
        assertEquals(KEY_A, pKey(A));
        // The first EncryptedWallet row's stored data must not contain the key's hex text.
        assertFalse(Realm.getDefaultInstance().where(com.alrobex.wallet.model.pojo.wallet.EncryptedWallet.class)
                .findFirst().getEncryptedData().contains(KEY_A));
    }

    @Test
    public void walletWithoutItsKeyIsReported() {
        AccountQuery query = new AccountQuery();
        query.importWallet(StorageWalletRegistryTest.imported(W3JLWallet.Source.MNEMONIC, A, "seed a", KEY_A), "A", true, true, null);
        assertTrue(new WalletSecretInteractor().allSecretsPresent());

        // B is imported with an empty key, which allSecretsPresent must report as a missing
        // secret.
        query.importWallet(StorageWalletRegistryTest.imported(W3JLWallet.Source.MNEMONIC, B, "seed b", ""), "B", true, true, null);
        assertFalse(new WalletSecretInteractor().allSecretsPresent());
    }

    @Test
    public void savingAgainKeepsTheFirstSecretAndTheStoreWritable() {
        WalletSecretInteractor secrets = new WalletSecretInteractor();
        secrets.saveWallet(A, new StringBuilder("seed a"), new StringBuilder(KEY_A));
        // A second save for A with other secrets does not replace the first one: pKey(A) still
        // returns KEY_A.
        secrets.saveWallet(A, new StringBuilder("other"), new StringBuilder(KEY_B));
        // Saving B after that must still succeed, so the repeated save for A leaves the store
        // usable.
        secrets.saveWallet(B, new StringBuilder("seed b"), new StringBuilder(KEY_B));

        assertEquals(KEY_A, pKey(A));
        assertEquals(KEY_B, pKey(B));
    }
}
