/*
 * Checks AccountTokenInteractor's token list, kept in Realm per account and per chain. The first
 * read creates a record for the active wallet on the current chain, holding one token. An updated
 * list is then read back under the same id. Each test opens its own Realm file and sets ACCOUNT as
 * the active wallet before any read, because the record is keyed by it.
 */
package app.token.account;

import static org.junit.Assert.assertEquals;

import app.candidate.model.TokenItem;
import app.environment.NetworkConfig;
import app.storage.AppSettings;

import com.alrobex.wallet.model.pojo.token.AccountToken2;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.keystore.AndroidKeyStoreProvider;

/** The token list of the active account on the current chain. */
@RunWith(RobolectricTestRunner.class)
public class StorageTokenListTest {
    static final String ACCOUNT = "0xab5801a7d398351b8be11c439e05c5b3259aec9b";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // A random file name gives every test an empty Realm, so the seeded record is created anew
        // each time.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        // The active wallet must be set before getCurrentAccountToken, which builds the record's
        // id from it.
        AppSettings.Companion.init(RuntimeEnvironment.getApplication()).setActiveWallet(ACCOUNT);
    }

    @Test
    public void theFirstReadReturnsTheSeededList() {
        AccountToken2 first = new AccountTokenInteractor().getCurrentAccountToken();
        // The id is the address, a dash, then the provider's chain id.
        assertEquals(ACCOUNT + "-" + NetworkConfig.Companion.getProvider().getId(), first.getId());
        assertEquals(1, ((List<?>) new Gson().fromJson(first.getData(), new AccountTokenListType().getType())).size());
    }

    @Test
    public void tokenListIsSeededUpdatedAndReadBack() {
        AccountTokenInteractor tokens = new AccountTokenInteractor();
        // The first call seeds the record; the second reads the stored one, which is then edited.
        tokens.getCurrentAccountToken();
        AccountToken2 seeded = tokens.getCurrentAccountToken();
        List<TokenItem> items = new Gson().fromJson(seeded.getData(), new AccountTokenListType().getType());
        assertEquals(1, items.size());

        items.add(new TokenItem(TokenWithBalance.Companion.createEthToken()));
        seeded.setData(new Gson().toJson(items));
        // The list is stored as Gson JSON in the data field, so an edit replaces the whole
        // re-serialised list.
        tokens.update(seeded, 5, 0, null);

        int chainId = NetworkConfig.Companion.getProvider().getId();
        // A new interactor reads by address and chain id, so the list comes from storage and keeps
        // its order, with the ETH token second.
        AccountToken2 read = new AccountTokenInteractor().readSingle(ACCOUNT, (long) chainId);
        List<TokenItem> readItems = new Gson().fromJson(read.getData(), new AccountTokenListType().getType());
        assertEquals(ACCOUNT + "-" + chainId, read.getId());
        assertEquals(2, readItems.size());
        assertEquals("ETH", readItems.get(1).getTokenSymbol());
    }
}
