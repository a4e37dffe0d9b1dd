/*
 * Checks the gate in front of the app. With nothing stored, requestAccess lets the caller through.
 * With a stored configuration that asks for authentication to open the app, it starts
 * AccessGatewayActivity, which in turn starts either the PIN screen or the system's
 * device-credential prompt, and finishes with RESULT_OK once that step returns OK. Each test runs
 * on a fresh Realm file with the key store stub installed, so a configuration stored in one test
 * is not seen in another. The background test moves the application's recorded stop time back, so
 * that the next resume counts as a return after more than a minute.
 */
package com.alrobex.wallet.ui.securityAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;

import app.config.store.AppConfigurationStore;
import app.navigation.AccessGateNavigator;
import app.navigation.PinCodeAccessRouter;

import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.ui.community.CommunityActivity;
import com.alrobex.wallet.ui.securityAccess.accessGateway.AccessGatewayActivity;
import com.alrobex.wallet.ui.securityAccess.pinCode.PinCodeAccessActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Field;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.keystore.AndroidKeyStoreProvider;

/** "Passcode to open": opening the app goes through the gate to the PIN screen, and only its OK lets through. */
@RunWith(RobolectricTestRunner.class)
public class AccessGateTest {
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // A random file name per test gives each test an empty store.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
    }

    @Test
    public void passcodeToOpenAsksForThePin() {
        CommunityActivity screen = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        // A true return means the caller may go on without a gate; nothing has been stored yet at
        // this point.
        assertTrue(AccessGateNavigator.Companion.requestAccess(screen));

        AppConfiguration config = new AppConfiguration().reset();
        config.setAuthType(1);
        config.setStatus(1);
        config.setAuthToOpenApp(true);
        // This writes the configuration that requestAccess reads back; before the write, the same
        // call returned true.
        new AppConfigurationStore(null).update(config, -1, 0, null);
        assertFalse(AccessGateNavigator.Companion.requestAccess(screen));
        Intent gate = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccessGatewayActivity.class.getName(), gate.getComponent().getClassName());

        // The gate intent is replayed into a real gateway activity, so that the screen the gateway
        // itself starts can be observed.
        AccessGatewayActivity gateway = Robolectric.buildActivity(AccessGatewayActivity.class, gate).setup().get();
        Intent pin = shadowOf(gateway).getNextStartedActivity();
        assertEquals(PinCodeAccessActivity.class.getName(), pin.getComponent().getClassName());
        // Mode 0 is the mode PinCodeAccessTest uses to verify an existing PIN. The default of -1
        // makes a missing extra fail.
        assertEquals(0, pin.getIntExtra(PinCodeAccessRouter.Companion.getTypeKey(), -1));

        // Delivers the PIN screen's OK to the gateway's result handling, which must then finish
        // the gateway with OK as well.
        shadowOf(gateway).receiveResult(pin, Activity.RESULT_OK, null);
        assertTrue(gateway.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
    }

    @Test
    public void deviceCredentialOpensTheGate() {
        KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        // A secure keyguard and a secure device are both reported, and with this configuration the
        // gateway asks for the device credential instead of a PIN.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        AppConfiguration config = new AppConfiguration().reset();
        config.setAuthType(2);
        config.setStatus(0);
        // The gateway is opened directly, with the configuration as JSON and ARGS_CONFIG_STRICKY
        // false, without going through requestAccess.
        Intent gate = new Intent(RuntimeEnvironment.getApplication(), AccessGatewayActivity.class)
                .putExtra("ARGS_CONFIG", config.toJson2()).putExtra("ARGS_CONFIG_STRICKY", false);

        AccessGatewayActivity gateway = Robolectric.buildActivity(AccessGatewayActivity.class, gate).setup().get();
        // The credential prompt is started for a result, and its intent action identifies the
        // system's confirm-device-credential screen.
        ShadowActivity.IntentForResult confirm = shadowOf(gateway).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.intent.getAction());
        shadowOf(gateway).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertTrue(gateway.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
    }

    @Test
    public void returnAfterAMinuteInTheBackgroundAsksForThePin() throws Exception {
        ActivityController<CommunityActivity> controller = Robolectric.buildActivity(CommunityActivity.class).setup();
        CommunityActivity screen = controller.get();
        AppConfiguration config = new AppConfiguration().reset();
        config.setAuthType(1);
        config.setAuthToOpenApp(true);
        new AppConfigurationStore(null).update(config, -1, 0, null);

        // A trip to the background straight after setup lasts far less than a minute, so no gate
        // may be started on return.
        controller.pause().stop().restart().resume();
        assertNull(shadowOf(screen).getNextStartedActivity());

        controller.pause().stop();
        // The app reads the wall clock (Calendar), so the minute in the background is set back on its stop time.
        Field stopped = MainApplication.class.getDeclaredField("lastStoppedTime");
        stopped.setAccessible(true);
        stopped.setLong(RuntimeEnvironment.getApplication(), stopped.getLong(RuntimeEnvironment.getApplication()) - 61_000);
        controller.restart().resume();
        // On this return the gate is started for a result, not with a plain start, and the test
        // fixes the request code it uses.
        ShadowActivity.IntentForResult gate = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AccessGatewayActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals(1804, gate.requestCode);
    }
}
