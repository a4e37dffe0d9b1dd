/*
 * Runs AccountQuery on an empty Realm. Wallets are imported from a phrase and from a key, switched
 * through AppSettings, renamed and deleted; in the other test, an address is only watched. The
 * test opens a new AccountQuery wherever it needs a result to come from storage rather than from
 * the open query. imported builds the W3JLWallet that the import takes, and StorageSecretTest
 * shares it along with the addresses.
 */
package app.wallet.secret;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import app.storage.AppSettings;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.model.pojo.wallet.WalletType;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.keystore.AndroidKeyStoreProvider;

/** The wallet registry as a new user meets it: an empty store, wallets imported and managed. */
@RunWith(RobolectricTestRunner.class)
public class StorageWalletRegistryTest {
    static final String A = "0xab5801a7d398351b8be11c439e05c5b3259aec9b";
    static final String B = "0x1db3439a222c519ab44bb1144fc28167b4fa6ee6";
    static final String KEY_A = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";

    /**
     * The settings returned by init, used to read and set the active wallet that the queries
     * follow.
     */
    AppSettings settings;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        settings = AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the source, address, phrase and key are set; the other W3JLWallet fields keep their
     * defaults.
     */
    static W3JLWallet imported(W3JLWallet.Source source, String address, String mnemonic, String key) {
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(source);
        wallet.setAddress(address);
        wallet.setMnemonic(mnemonic);
        wallet.setPrivateKey(key);
        return wallet;
    }

    @Test
    public void walletsAreKeptSwitchedRenamedAndDeleted() {
        AccountQuery query = new AccountQuery();
        query.importWallet(imported(W3JLWallet.Source.MNEMONIC, A, "seed words", KEY_A), "First", true, true, null);
        // Importing into an empty store makes the first wallet the active one.
        assertEquals(A, settings.getActiveWallet());
        query.importWallet(imported(W3JLWallet.Source.PRIVATE_KEY, B, "", KEY_A), "Second", true, true, null);
        // The query is closed and a new one opened, so the two wallets and the active one are read
        // from storage.
        query.close();

        AccountQuery reopened = new AccountQuery();
        assertEquals(2, reopened.getAllWallet(true).size());
        assertEquals("First", reopened.getActiveWallet(true).getWalletName());

        // The active wallet lives in AppSettings; getActiveWallet picks up the switch to B without
        // any re-import.
        settings.setActiveWallet(B);
        TomoWallet second = reopened.getActiveWallet(true);
        assertEquals("Second", second.getWalletName());
        second.setWalletName("Savings");
        reopened.update(second, 0, 0, null);
        // A is deleted after B became active, so the wallet that stays is the renamed B.
        reopened.delete(reopened.getWalletByAddress(A, true), null);

        List<TomoWallet> left = new AccountQuery().getAllWallet(true);
        assertEquals(1, left.size());
        assertEquals("Savings", left.get(0).getWalletName());
        // B came from a private key, so its createFrom keeps WalletType.PRIVATE_KEY's value.
        assertEquals(WalletType.PRIVATE_KEY.getValue(), left.get(0).getCreateFrom());
    }

    @Test
    public void watchedAddressIsStoredAsReadOnly() {
        AccountQuery query = new AccountQuery();
        query.watchWallet(B, "Watched", null);

        assertEquals(WalletType.READ_ONLY.getValue(), query.getWalletByAddress(B, true).getCreateFrom());
        // A watched address is stored with the READ_ONLY type and becomes the wallet address the
        // query reports.
        assertEquals(B, query.getWalletAddress());
    }
}
