package com.alrobex.wallet.ui.accountDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import com.alrobex.wallet.ui.backupWallet.backupPrivateKey.BackupPrivateKeyActivity;
import com.alrobex.wallet.ui.securityAccess.PinCodeAccessTest;
import com.alrobex.wallet.ui.securityAccess.pinCode.PinCodeAccessActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.keystore.AndroidKeyStoreProvider;

/** Renaming a wallet on its detail screen is stored. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {
    static final String A = "0xAb5801a7D398351b8bE11C439e05C5B3259aeC9B";
    static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /** Stores a phrase wallet A with KEY and opens its detail screen as the settings rows do. */
    static AccountDetailActivity openStored() {
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.MNEMONIC);
        wallet.setAddress(A);
        wallet.setMnemonic("seed words");
        wallet.setPrivateKey(KEY);
        new AccountQuery(null).importWallet(wallet, "First", true, true, null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class).putExtra("address", A);
        return Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
    }

    @Test
    public void renameIsStored() {
        AccountDetailActivity activity = openStored();
        activity.findViewById(R.id.edtWalletName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(dialog).setText("Savings");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Savings", new AccountQuery(null).getWalletByAddress(A, true).getWalletName());
    }

    @Test
    public void privateKeyShownAfterThePinIsTheStoredOne() {
        AppConfiguration config = new AppConfiguration().reset();
        config.setPinCode(new Md5Hasher().hash("111111"));
        config.setAuthType(1);
        new AppConfigurationStore(null).update(config, -1, 0, null);
        AccountDetailActivity activity = openStored();

        activity.findViewById(R.id.btnShowPrivateKey).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PinCodeAccessActivity.class.getName(), pin.intent.getComponent().getClassName());
        PinCodeAccessActivity pinScreen = Robolectric.buildActivity(PinCodeAccessActivity.class, pin.intent).setup().get();
        PinCodeAccessTest.enter(pinScreen, "111111");
        shadowOf(activity).receiveResult(pin.intent, shadowOf(pinScreen).getResultCode(), null);

        Intent show = shadowOf(activity).getNextStartedActivity();
        BackupPrivateKeyActivity keyScreen = Robolectric.buildActivity(BackupPrivateKeyActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KEY, ((TextView) keyScreen.findViewById(R.id.txtPrivateKey)).getText().toString().replace(" ", ""));
    }
}
