/*
 * Covers backing up a private-key wallet, on a fresh Realm per test holding one wallet named
 * "First". The instruction screen takes the address under the "address" extra. It is expected to
 * pass the same address on to BackupPrivateKeyActivity under "WALLET". The save test opens that
 * screen directly and clicks save. It takes the file path from the toast, decodes the QR image in
 * that file back into the key, and deletes the file.
 */
package com.alrobex.wallet.ui.backupWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.addressDetail.CustomizeQRActivityTest;
import com.alrobex.wallet.ui.backupWallet.backupPrivateKey.BackupPrivateKeyActivity;
import com.alrobex.wallet.ui.backupWallet.instruct.BackupWalletInstructionActivity;
import com.alrobex.wallet.ui.securityAccess.PinCodeAccessTest;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.keystore.AndroidKeyStoreProvider;

/** Backing up a private-key wallet: the instruction names the key and leads to it; saving writes the key's QR file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupWalletScreensTest {
    static final String A = "0xAb5801a7D398351b8bE11C439e05C5B3259aeC9B";
    static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Mnemonic is empty because the wallet's source is a private key; the key stored is KEY, which
     * the save test expects to read back out of the QR file.
     */
    static void store() {
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.PRIVATE_KEY);
        wallet.setAddress(A);
        wallet.setMnemonic("");
        wallet.setPrivateKey(KEY);
        new AccountQuery(null).importWallet(wallet, "First", true, true, null);
    }

    @Test
    public void instructionForAKeyWalletLeadsToTheKey() {
        store();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackupWalletInstructionActivity.class).putExtra("address", A);
        BackupWalletInstructionActivity activity = Robolectric.buildActivity(BackupWalletInstructionActivity.class, intent).setup().get();
        // For a key wallet, txt2 must show the instruct_3_1 string.
        assertEquals(activity.getString(R.string.instruct_3_1), ((TextView) activity.findViewById(R.id.txt2)).getText().toString());

        PinCodeAccessTest.tap(activity.findViewById(R.id.btnBackup));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackupPrivateKeyActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the wallet under the "WALLET" extra, the key the save test also
        // uses to open it.
        assertEquals(A, next.getStringExtra("WALLET"));
    }

    @Test
    public void saveWritesTheKeyQrFile() throws Exception {
        store();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackupPrivateKeyActivity.class).putExtra("WALLET", A);
        BackupPrivateKeyActivity activity = Robolectric.buildActivity(BackupPrivateKeyActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnSave).performClick();

        // Lets the save finish and its toast post before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        String toast = ShadowToast.getTextOfLatestToast();
        // The path is everything from the toast's first '/', so the message text before the path
        // must contain no slash; the next assertion rebuilds the whole toast from that path to
        // confirm the split.
        String path = toast.substring(toast.indexOf('/'));
        assertEquals(activity.getString(R.string.success_save_to, path), toast);
        // The image file's QR must decode to the exact key string that store() imported.
        assertEquals(KEY, CustomizeQRActivityTest.decode(BitmapFactory.decodeStream(new FileInputStream(path))));
        // Deleting proves a file existed at that path and keeps saved files from piling up across
        // runs.
        assertTrue(new File(path).delete());
    }
}
