/*
 * Drives PinCodeAccessActivity with synthetic key taps in three cases: setting a new PIN in mode 1
 * and verifying it in mode 0, locking out after five wrong entries, and accepting an enrolled
 * fingerprint. open builds an intent with the router's keys, carrying the configuration as JSON
 * and the mode. stored reads the configuration back from the store after the screen has saved it.
 * enter turns each digit character into its key through KEYS and taps that key, so a PIN string
 * may hold digits only. Each test gets its own Realm file, so no saved PIN or fail record carries
 * over from another test.
 */
package com.alrobex.wallet.ui.securityAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.config.store.AppConfigurationStore;
import app.hashing.Md5Hasher;
import app.navigation.PinCodeAccessRouter;

import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.ui.securityAccess.pinCode.PinCodeAccessActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.keystore.AndroidKeyStoreProvider;

/** The PIN screen as the settings and the access gate open it: set, verify, lock out. */
@RunWith(RobolectricTestRunner.class)
public class PinCodeAccessTest {
    /**
     * Indexed by digit: KEYS[d] is the key for d, which enter relies on when it computes c - '0'.
     */
    static final int[] KEYS = {R.id.keyboard0, R.id.keyboard1, R.id.keyboard2, R.id.keyboard3, R.id.keyboard4,
            R.id.keyboard5, R.id.keyboard6, R.id.keyboard7, R.id.keyboard8, R.id.keyboard9};

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
    }

    /**
     * Returns the controller after setup(), which runs the activity through create, start and
     * resume with both extras already in its intent.
     */
    static ActivityController<PinCodeAccessActivity> open(AppConfiguration config, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinCodeAccessActivity.class);
        intent.putExtra(PinCodeAccessRouter.Companion.getConfigKey(), config.toJson2());
        intent.putExtra(PinCodeAccessRouter.Companion.getTypeKey(), mode);
        return Robolectric.buildActivity(PinCodeAccessActivity.class, intent).setup();
    }

    /**
     * Sends a down and an up at the same instant at point (1,1), inside the key. Dispatching touch
     * events, rather than calling performClick, also reaches any touch listener on the key.
     */
    public static void tap(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    public static void enter(Activity activity, String pin) {
        for (char c : pin.toCharArray()) {
            // For the character '7', c - '0' is 7, which selects keyboard7; a non-digit character
            // would index outside the array.
            tap(activity.findViewById(KEYS[c - '0']));
        }
    }

    /**
     * Reads from the store each time rather than holding an object, so the assertions see what the
     * screen actually saved.
     */
    static AppConfiguration stored() {
        return new AppConfigurationStore(null).readSingle(null, null);
    }

    @Test
    public void pinIsSetThenVerified() {
        // Mode 1 on a reset configuration sets a new PIN. After the first six digits, the header
        // asks for them again.
        PinCodeAccessActivity setup = open(new AppConfiguration().reset(), 1).get();
        enter(setup, "135790");
        assertEquals(setup.getString(R.string.re_enter_new_pass_code),
                ((TextView) setup.findViewById(R.id.txtPassCodeHeader)).getText().toString());
        enter(setup, "135790");
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(setup).getResultCode());
        AppConfiguration saved = stored();
        // The expected value is computed by hashing the same digits with Md5Hasher, so the check
        // holds however that hash string is formatted.
        assertEquals(new Md5Hasher().hash("135790"), saved.getPinCode());
        assertEquals(1, saved.getAuthType());

        // The saved configuration is passed straight into a mode 0 screen, so verification runs
        // against what setup stored.
        PinCodeAccessActivity verify = open(saved, 0).get();
        enter(verify, "135790");
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(verify).getResultCode());
    }

    @Test
    public void fiveWrongPinsLockForAMinute() {
        AppConfiguration config = new AppConfiguration().reset();
        config.setPinCode(new Md5Hasher().hash("111111"));
        config.setAuthType(1);
        // The PIN must be stored first, because the screen writes its fail record back to the
        // store and stored() reads it from there.
        new AppConfigurationStore(null).update(config, -1, 0, null);

        PinCodeAccessActivity verify = open(stored(), 0).get();
        // Taken before the first attempt, so it is no later than the moment of the fifth failure.
        long before = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            enter(verify, "222222");
        }
        AppConfiguration.AuthFailRecord record = stored().getAuthFailRecord();
        assertTrue(record.getLocked());
        assertEquals(5, record.getAttemptCount());
        // With before as t, the unlock time must fall in [t + 60000, t + 120000): one minute after
        // the lockout, plus up to another minute of test running time.
        assertTrue(record.getUnlockTime() >= before + 60_000 && record.getUnlockTime() < before + 120_000);
        assertFalse(((TextView) verify.findViewById(R.id.txtMessage)).getText().toString().isEmpty());

        // While the lock holds, even the right PIN leaves the screen open.
        enter(verify, "111111");
        assertFalse(verify.isFinishing());
    }

    @Test
    public void enrolledFingerprintIsAccepted() {
        Application app = RuntimeEnvironment.getApplication();
        // Each condition is set through its shadow: the fingerprint feature, the permission, a
        // secure keyguard, detected hardware and one enrolled fingerprint. With all of them in
        // place the screen accepts the fingerprint, as the finish with OK below shows.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        AppConfiguration config = new AppConfiguration().reset();
        config.setPinCode(new Md5Hasher().hash("111111"));
        config.setAuthType(1);
        config.setEnableFingerprint(true);

        PinCodeAccessActivity verify = open(config, 0).get();
        // Reports a successful match to the screen's authentication callback. Idling the looper
        // for a second lets any finish the screen has delayed run.
        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }
}
