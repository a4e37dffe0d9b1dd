/*
 * Runs the launch screen under Robolectric and checks which screen it starts next, given what is
 * stored and which link opened it. setUp gives each test its own Realm file and settings. A test
 * may store a wallet with storeWallet, then calls startSplash, which runs the launch screen,
 * drains the main looper and returns the class name of the first activity started, or null. One
 * test also runs the local API server. It checks that a wallet record holding its own key ends up
 * with an empty key while the secret store keeps the key, and that the push token reaches the
 * server.
 */
package com.alrobex.wallet.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;
import app.wallet.secret.WalletSecretInteractor;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.ui.applicationTroubleShooting.ApplicationTroubleShootingActivity;
import com.alrobex.wallet.ui.dAppBrowser.DAppBrowserActivity;
import com.alrobex.wallet.ui.home.HomeActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.onboarding.OnboardingActivity;
import com.alrobex.wallet.ui.sendToken.SendTokenActivity;
import com.alrobex.wallet.ui.walletConnect.WalletConnectDetailActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** The launcher: where the app goes on start, with and without a stored wallet. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    static final String ADDRESS = "0x2c7536e3605d9c16a7a3d7b1898e529396a65c23";
    static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // A new random file name for each test keeps the wallets stored by one test out of the
        // next test's launch.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A non-empty key stores a private-key wallet with an empty phrase. An empty key stores a
     * phrase wallet whose private key is the empty string, which is the case the troubleshooting
     * test launches with. In both cases the address is ADDRESS.
     */
    static void storeWallet(String key) {
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(key.isEmpty() ? W3JLWallet.Source.MNEMONIC : W3JLWallet.Source.PRIVATE_KEY);
        wallet.setAddress(ADDRESS);
        wallet.setMnemonic(key.isEmpty() ? "test test test test test test test test test test test junk" : "");
        wallet.setPrivateKey(key);
        new AccountQuery().importWallet(wallet, "Wallet 1", true, true, null);
    }

    static String startSplash(Intent intent) {
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards runs any work the launch screen posted, so a start request made from posted
        // work is recorded before it is read.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the earliest start request the application recorded and removes it from that
        // queue. It is null when the launch screen started nothing, and then the method returns
        // null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartOpensOnboarding() {
        assertEquals(OnboardingActivity.class.getName(), startSplash(null));
    }

    @Test
    public void storedWalletOpensHome() {
        storeWallet(KEY);
        assertEquals(HomeActivity.class.getName(), startSplash(null));
        // The stored count of app opens is 1 after this single launch into a fresh store.
        assertEquals(1, AppSettings.Companion.getInstance(null).getOpenAppCount());
    }

    @Test
    public void phraseWalletWithoutItsKeyOpensTroubleshooting() {
        storeWallet("");
        assertEquals(ApplicationTroubleShootingActivity.class.getName(), startSplash(null));
    }

    @Test
    public void walletConnectLinkOpensWalletConnect() {
        storeWallet(KEY);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wc:8a5e5bdc-a0e4-4702-ba63-8f1a5655744f@1?bridge=ws%3A%2F%2F127.0.0.1%3A8547&key=41791102999c339c844880b23950704cc43aa840f3739e365323cda4dfa89e7a"));
        assertEquals(WalletConnectDetailActivity.class.getName(), startSplash(link));
    }

    @Test
    public void laterStartMovesSecretsOutOfTheWalletRecordAndRegistersThePushToken() throws Exception {
        WalletApiServer.start();
        // The key is padded to 64 hex digits, so a random key whose leading bytes are zero still
        // has full length.
        String key = Numeric.toHexStringNoPrefixZeroPadded(Keys.createEcKeyPair().getPrivateKey(), 64);
        String address = Credentials.create(key).getAddress();
        // A record from before the migration: the key kept in the wallet record itself.
        TomoWallet old = new TomoWallet();
        old.setAddress(address);
        old.setPrivateKey(key);
        new AccountQuery().create(old, null);

        assertEquals(HomeActivity.class.getName(), startSplash(null));
        // After launch, the wallet record keeps an empty key and the secret store returns the
        // original key. get(0) is this wallet, since it is the only one in the fresh Realm.
        assertEquals("", new AccountQuery().getWalletByAddress(address, false).getPrivateKey());
        assertEquals(key, new WalletSecretInteractor().getAllWalletWithSecretInfo(true).get(0).getFirst().getPrivateKey());
        URL accounts = new URL("http://" + System.getProperty("wallet.local.host") + ":8546/api/accounts?address=" + address);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Polls the API's accounts lookup for this address until the body contains the device's
        // push token. An IOException fails the test at once instead of being retried.
        HomeScreens.await(() -> {
            try {
                return new String(accounts.openStream().readAllBytes(), StandardCharsets.UTF_8).contains(token);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void transactionLinkOpensTheSendScreen() {
        storeWallet(KEY);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alrobex://tx?to=" + ADDRESS + "&value=1"));
        assertEquals(SendTokenActivity.class.getName(), startSplash(link));
    }

    @Test
    public void dAppLinkOpensTheBrowser() {
        storeWallet(KEY);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alrobex://dapp?url=https%3A%2F%2Fdex.example%2Fswap"));
        assertEquals(DAppBrowserActivity.class.getName(), startSplash(link));
    }
}
