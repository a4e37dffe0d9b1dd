/*
 * Checks, under Robolectric with a stubbed keystore provider, that AppConfigurationStore writes
 * the PIN hash, flags, wallet address and failed-unlock record and that a new store reads them
 * back. Each test runs on its own empty Realm file, so counts and lock times start from zero. The
 * lockout tests fix the schedule: locked for one minute at five failures, not locked at six,
 * unlock time five minutes ahead at ten and ten minutes ahead and locked at fifteen.
 */
package app.config.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.hashing.Md5Hasher;

import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.model.pojo.appConfiguration.EncryptedAppConfiguration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.keystore.AndroidKeyStoreProvider;

/** The encrypted app configuration: PIN, flags and the failed-attempt lockout. */
@RunWith(RobolectricTestRunner.class)
public class StorageConfigTest {

    /**
     * Runs before each test, so every test gets the keystore stub and its own database.
     */
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // A random UUID file name gives each test a new empty Realm, so rows and failure counts
        // never carry over between tests.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
    }

    @Test
    public void pinFlagsAndFailuresAreReadBackWithTheOneMinuteLock() {
        // Only the hash is stored, so the assertion compares against the same Md5Hasher output,
        // not the digits.
        String pinHash = new Md5Hasher().hash("123456");
        AppConfigurationStore store = new AppConfigurationStore();
        // Starts from what readSingle returns on the empty database and writes the hash through
        // update.
        store.update(store.readSingle(null, null), 3, pinHash, null);
        store.setAuthenticateToOpenApp(true, null);
        store.setFingerprintEnabled(false, null);
        long before = System.currentTimeMillis();
        // Each getAuthenticationFailRecord call counts one failure, so five calls reach the first
        // lock.
        for (int i = 0; i < 5; i++) {
            store.getAuthenticationFailRecord();
        }

        // A second store instance shows the values were persisted, not just held in the first
        // object.
        AppConfiguration read = new AppConfigurationStore().readSingle(null, null);
        assertEquals(pinHash, read.getPinCode());
        assertTrue(read.getAuthToOpenApp());
        assertFalse(read.getEnableFingerprint());
        assertEquals(5, read.getAuthFailRecord().getAttemptCount());
        assertTrue(read.getAuthFailRecord().getLocked());
        // before is taken ahead of the failures, so the lock must end between 60000 and 60999 ms
        // after it; the one-second margin covers the test's own run time.
        long lockedFor = read.getAuthFailRecord().getUnlockTime() - before;
        assertTrue(lockedFor >= 60_000 && lockedFor < 61_000);
    }

    @Test
    public void lockGrowsToFiveMinutesAtTenAndTenAtFifteen() {
        AppConfigurationStore store = new AppConfigurationStore();
        long now = System.currentTimeMillis();
        AppConfiguration.AuthFailRecord record = null;
        // Fifteen calls on one store; record keeps the last returned value for the final
        // assertions.
        for (int attempt = 1; attempt <= 15; attempt++) {
            record = store.getAuthenticationFailRecord();
            if (attempt == 6) {
                // The sixth failure leaves the record unlocked, although five failures locked it
                // in the previous test.
                assertFalse(record.getLocked());
            }
            if (attempt == 10) {
                // Integer division by 60000 lets any gap from 300000 to 359999 ms pass as 5; for
                // example, 300500 / 60000 is 5.
                assertEquals(5, (record.getUnlockTime() - now) / 60_000);
            }
        }
        assertTrue(record.getLocked());
        // After fifteen failures the unlock time must be 600000 to 659999 ms past now.
        assertEquals(10, (record.getUnlockTime() - now) / 60_000);
    }

    @Test
    public void eachUpdateReplacesTheStoredConfiguration() {
        AppConfigurationStore store = new AppConfigurationStore();
        // Two writes in a row; only the second may survive.
        store.setWalletAddress("0x01", null);
        store.setWalletAddress("0x02", null);

        assertEquals("0x02", new AppConfigurationStore().readSingle(null, null).getWalletAddress());
        // Exactly one encrypted row shows that an update replaces the configuration instead of
        // adding a row.
        assertEquals(1, Realm.getDefaultInstance().where(EncryptedAppConfiguration.class).count());
    }
}
