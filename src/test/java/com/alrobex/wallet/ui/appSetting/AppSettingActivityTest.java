/*
 * The settings screen tests check four behaviours. Its toggles are saved to the stored
 * configuration. Deleting the active wallet empties storage, resets the configuration and restarts
 * from the splash screen. The language switch changes the settings screen's text. The notification
 * toggle signs stored wallets out of and into `WalletApiServer`, which the test queries over HTTP.
 * `clickPositive` is also used by `AccountDetailActivityTest` to get through its two-step delete
 * dialogs.
 */
package com.alrobex.wallet.ui.appSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import app.config.store.AppConfigurationStore;
import app.hashing.Md5Hasher;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient;
import com.alrobex.wallet.ui.advanceSetting.switchLanguage.SwitchLanguageActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** The settings screen: its toggles are stored, the notification toggle signs the wallets out and in, and deleting the active wallet resets the app. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
    static final String A = "0xAb5801a7D398351b8bE11C439e05C5B3259aeC9B";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    static AppConfiguration stored() {
        // The stored configuration is read fresh on each call, so it reflects whatever the screen
        // saved.
        return new AppConfigurationStore(null).readSingle(null, null);
    }

    public static void clickPositive() {
        // Idling first makes sure the dialog exists before its button is fetched; idling
        // afterwards lets the click's work run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesAreStored() {
        // A PIN and auth type 1 are stored before the screen opens, so the passcode toggles act on
        // a configured PIN.
        AppConfiguration config = new AppConfiguration().reset();
        config.setPinCode(new Md5Hasher().hash("111111"));
        config.setAuthType(1);
        new AppConfigurationStore(null).update(config, -1, 0, null);

        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        activity.findViewById(R.id.btnTogglePassCodeUnlockWallet).performClick();
        activity.findViewById(R.id.btnTogglePassCodeAcceptTransfer).performClick();
        activity.findViewById(R.id.btnToggleNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each toggle is clicked once: both passcode settings end up true and notifications end up
        // false.
        AppConfiguration saved = stored();
        assertTrue(saved.getAuthToOpenApp());
        assertTrue(saved.getAuthToConfirmTransaction());
        assertFalse(saved.getEnableNotification());
        assertTrue(((Switch) activity.findViewById(R.id.switchPassCodeUnlockWallet)).isChecked());
    }

    @Test
    public void deletingTheActiveWalletResetsTheApp() {
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.MNEMONIC);
        wallet.setAddress(A);
        wallet.setMnemonic("seed words");
        wallet.setPrivateKey("4c0ab6625fdd4b97f9725e3f91fdaabefeb6d482746a4af40f53399132fc61c1");
        new AccountQuery(null).importWallet(wallet, "First", true, true, null);
        AppConfiguration config = stored();
        // `authToOpenApp` is set to true here so the reset can be seen clearing it.
        config.setAuthToOpenApp(true);
        new AppConfigurationStore(null).update(config, -1, 0, null);

        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        activity.findViewById(R.id.btnDeleteWallet).performClick();
        clickPositive();
        // The suffix is taken from the lowercased address. Example: `A` has 42 characters, so
        // `substring(38)` gives "ec9b".
        DialogInputExtKt.getInputField((MaterialDialog) ShadowDialog.getLatestDialog()).setText(A.toLowerCase().substring(A.length() - 4));
        clickPositive();

        assertTrue(new AccountQuery(null).getAllWallet(true).isEmpty());
        AppConfiguration reset = stored();
        assertEquals(3, reset.getStatus());
        assertFalse(reset.getAuthToOpenApp());
        assertEquals("com.alrobex.wallet.ui.splash.SplashActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Settings → Language → the given language → Confirm; the settings screen opened next. */
    static AppSettingActivity switchLanguage(int button) {
        // Each call opens the settings screen, reaches the language screen through the intent it
        // starts, confirms the chosen language, and builds a new settings screen so its text loads
        // in that language.
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        settings.findViewById(R.id.btnChangeLanguage).performClick();
        SwitchLanguageActivity languages = Robolectric.buildActivity(SwitchLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        languages.findViewById(button).performClick();
        HomeScreens.tap(languages.findViewById(R.id.btnConfirmSwitch));
        return Robolectric.buildActivity(AppSettingActivity.class).setup().get();
    }

    @Test
    public void switchingToVietnameseAndBackShowsTheSettingsInEachLanguage() {
        assertEquals("Ngôn ngữ", ((TextView) switchLanguage(R.id.btnLangVi).findViewById(R.id.btnChangeLanguage)).getText().toString());
        assertEquals("Language", ((TextView) switchLanguage(R.id.btnLangEn).findViewById(R.id.btnChangeLanguage)).getText().toString());
    }

    /** Whether the REST stand-in holds the address as signed in for push. */
    static boolean signedIn(String address) {
        // The server is reached on port 8546 at the host named by the system property
        // `wallet.local.host`. An address counts as signed in when the response body contains it.
        try (InputStream in = new URL("http://" + System.getProperty("wallet.local.host") + ":8546/api/accounts?address=" + address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(address);
        } catch (IOException e) {
            // An I/O failure becomes an `AssertionError`, so it fails the test instead of reading
            // as "not signed in".
            throw new AssertionError(e);
        }
    }

    @Test
    public void notificationToggleSignsTheStoredWalletsOutAndIn() throws Exception {
        WalletApiServer.start();
        // `x` is "0x", 32 hex digits and eight zeros, 42 characters in all. `y` and `other` keep
        // its first 41 characters and end in "1" and "2", giving three distinct addresses.
        String x = "0x" + UUID.randomUUID().toString().replace("-", "") + "00000000";
        String y = x.substring(0, 41) + "1";
        String other = x.substring(0, 41) + "2";
        new AccountQuery(null).watchWallet(x, "X", null);
        new AccountQuery(null).watchWallet(y, "Y", null);
        // `x` and `other` are registered directly with the server, but `other` is not stored in
        // the app, so it shows the toggle only affects stored wallets.
        new TomoBlackRestfulClient().registerFcmToken("token", x + "," + other, "X,Other").subscribe();
        HomeScreens.await(() -> signedIn(x) && signedIn(other));

        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        activity.findViewById(R.id.btnToggleNotification).performClick();
        // Turning notifications off signs out `x` but leaves `other` signed in. Turning them back
        // on signs in both stored wallets, `x` and `y`.
        HomeScreens.await(() -> !signedIn(x) && signedIn(other));
        activity.findViewById(R.id.btnToggleNotification).performClick();
        HomeScreens.await(() -> signedIn(x) && signedIn(y));
    }
}
