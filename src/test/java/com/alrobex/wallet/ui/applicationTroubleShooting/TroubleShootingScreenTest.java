/*
 * Checks that the troubleshooting screen lists only the stored wallet whose private key is too
 * short, and that the support mail and continue buttons start the expected screens. setUp gives
 * each test a keystore stub, settings, and its own Realm file. store() imports wallets through
 * AccountQuery under a four-character name. The single test then walks the flow: the problem list,
 * the account sheet kept across a recreate, the mail intent from the sheet, and the Continue
 * button leading to SplashActivity.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.securityAccess.PinCodeAccessTest;
import com.alrobex.wallet.ui.splash.SplashActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.keystore.AndroidKeyStoreProvider;

/** Troubleshooting lists the wallets whose key is broken, mails support about one, and continues to the splash. */
@RunWith(RobolectricTestRunner.class)
public class TroubleShootingScreenTest {
    static final String GOOD = "0xAb5801a7D398351b8bE11C439e05C5B3259aeC9B";
    static final String BROKEN = "0x2c7536E3605D9C16a7a3D7b1898e529396a65c23";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // A random UUID names the Realm file, so each test starts from an empty database and
        // wallets stored by one test never show up in another.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The wallet name is the four characters after "0x"; for BROKEN that is "2c75", which the
     * sheet text is later expected to contain.
     */
    static void store(String address, String key) {
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.PRIVATE_KEY);
        wallet.setAddress(address);
        wallet.setMnemonic("");
        wallet.setPrivateKey(key);
        new AccountQuery(null).importWallet(wallet, address.substring(2, 6), true, true, null);
    }

    @Test
    public void brokenWalletIsListedAndSupportMailed() {
        // GOOD gets a full 64-hex-digit key and BROKEN only 10 digits, and the screen is expected
        // to list BROKEN alone.
        store(GOOD, "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318");
        store(BROKEN, "4c0883a691");
        // Registers a made-up mail app for a mailto SENDTO intent, so a package-manager query for
        // such an intent finds one activity to handle it.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailer = new ResolveInfo();
        mailer.activityInfo = new ActivityInfo();
        mailer.activityInfo.packageName = "mail.app";
        mailer.activityInfo.name = "mail.app.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailer);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationTroubleShootingActivity.class);
        ActivityController<ApplicationTroubleShootingActivity> controller = Robolectric.buildActivity(ApplicationTroubleShootingActivity.class, intent).setup();
        ApplicationTroubleShootingActivity activity = controller.get();
        ViewGroup rows = activity.findViewById(R.id.containerProblem);
        // Exactly one problem row: the wallet with the full-length key is not listed.
        assertEquals(1, rows.getChildCount());
        assertEquals(BROKEN, ((TextView) rows.getChildAt(0).findViewById(R.id.txtProblemWhere)).getText().toString());

        PinCodeAccessTest.tap(rows.getChildAt(0));
        // Runs the posted main-looper work so the sheet opened by the tap is actually shown before
        // the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // Turned while the sheet is open: the recreated sheet still names the wallet.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by its fragment tag, so this also checks that the fragment manager
        // restored it under the same tag after recreation.
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ERROR_ACCOUNT");
        String text = ((TextView) sheet.getDialog().findViewById(R.id.txt1)).getText().toString();
        // The failure message is the sheet text itself, so a failing run shows what the sheet said
        // instead of the wallet name.
        assertTrue(text, text.contains(BROKEN.substring(2, 6)));
        // btn2 on the sheet starts the mail intent, which the activity shadow records rather than
        // launching.
        sheet.getDialog().findViewById(R.id.btn2).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The intent must name exactly one recipient, the support address.
        assertArrayEquals(new String[]{"support@kestrel.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Continue starts the splash screen; the class name is read from the recorded intent's
        // component.
        activity.findViewById(R.id.btnContinue).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
