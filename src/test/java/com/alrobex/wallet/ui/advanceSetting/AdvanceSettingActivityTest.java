/*
 * These tests check three things. The advanced settings screen's button starts the network switch.
 * The language screen stores the chosen code and restarts the app from the splash screen. A stored
 * language sets the locale of a screen built afterwards. Each test gets a fresh Realm, and
 * `@After` sets the language back to "en".
 */
package com.alrobex.wallet.ui.advanceSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.storage.AppSettings;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.advanceSetting.switchLanguage.SwitchLanguageActivity;
import com.alrobex.wallet.ui.advanceSetting.switchNetwork.SwitchNetworkActivity;
import com.alrobex.wallet.ui.community.CommunityActivity;
import com.alrobex.wallet.ui.securityAccess.PinCodeAccessTest;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.keystore.AndroidKeyStoreProvider;

/** The advanced settings' one button opens the network switch, not the advanced settings again; a chosen language reaches the screens. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSettingActivityTest {
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chooseNetworkOpensTheNetworkSwitch() {
        AdvanceSettingActivity activity = Robolectric.buildActivity(AdvanceSettingActivity.class).setup().get();
        activity.findViewById(R.id.btnChooseNetwork).performClick();
        assertEquals(SwitchNetworkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void backToEnglish() {
        AppSettings.Companion.getInstance(RuntimeEnvironment.getApplication()).setLanguage("en");
    }

    @Test
    public void chosenLanguageIsStoredAndTheAppRestarts() {
        SwitchLanguageActivity activity = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        activity.findViewById(R.id.btnLangFr).performClick();
        // The confirm button is pressed through `PinCodeAccessTest.tap`, not `performClick`.
        PinCodeAccessTest.tap(activity.findViewById(R.id.btnConfirmSwitch));
        assertEquals("fr", AppSettings.Companion.getInstance(activity).getLanguage());
        // The splash screen is named by its class name string, not by a class reference.
        assertEquals("com.alrobex.wallet.ui.splash.SplashActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedLanguageReachesTheScreens() {
        // The language is stored before the screen is built, so the locale is applied when the
        // screen is created.
        AppSettings.Companion.getInstance(RuntimeEnvironment.getApplication()).setLanguage("fr");
        CommunityActivity screen = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        // Only the first locale of the screen's resource configuration is checked.
        assertEquals("fr", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
