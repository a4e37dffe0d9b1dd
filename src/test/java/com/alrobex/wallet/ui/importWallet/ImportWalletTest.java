/*
 * Robolectric tests that drive ImportWalletActivity to import a wallet from a recovery phrase, a
 * private key or a watched address, and then check the stored wallet's address. setUp gives each
 * test a new Realm, the API stub and the keystore provider, and replaces the RxJava IO scheduler
 * with trampoline so import work runs on the calling thread. importScanned takes the QR path by
 * granting the camera, checking that the scanner starts and returning its result, then hands off
 * to importWith. importWith clicks import, drains the main looper and requires that HomeActivity
 * starts and exactly one wallet is stored.
 */
package com.alrobex.wallet.ui.importWallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.navigation.QRDecodeRouter;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.StaticViewPager;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.ui.home.HomeActivity;
import com.alrobex.wallet.ui.qrCodeScan.QRDecodeActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** Importing a wallet by recovery phrase, by private key and, watch-only, by address. */
@RunWith(RobolectricTestRunner.class)
public class ImportWalletTest {
    /**
     * The twelve-word phrase is used both pasted and scanned, and either way it must derive
     * PHRASE_ADDRESS.
     */
    static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    /** The phrase's account at m/44'/889'/0'/0/0, as an independent BIP-32/44 implementation derives it. */
    static final String PHRASE_ADDRESS = "0x1e5f45acd6b60648184ff323a682eb672590f052";
    /**
     * A 64-hex-digit private key; KEY_ADDRESS is the address the import must store for it.
     */
    static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";
    static final String KEY_ADDRESS = "0x2c7536e3605d9c16a7a3d7b1898e529396a65c23";
    static final String WATCHED = "0xab5801a7d398351b8be11c439e05c5b3259aec9b";

    /**
     * Built fresh in setUp for every test, so pager page and field contents never carry over.
     */
    ImportWalletActivity activity;

    @Before
    public void setUp() throws Exception {
        WalletApiServer.start();
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        // With trampoline, IO work finishes inside the click, so one idle of the main looper is
        // enough to see its results.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(ImportWalletActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the trampoline override does not leak into other test
        // classes.
        RxJavaPlugins.reset();
    }

    /** Taps the page's QR button, answers the scanner it starts with the text, then taps the page's import button. */
    TomoWallet importScanned(int page, int qrButton, String scanned, int button) {
        ((StaticViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(page);
        // With the camera already granted, the QR button starts the scanner directly, so the next
        // started activity is the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(qrButton).performClick();
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRDecodeActivity.class.getName(), scanner.getComponent().getClassName());
        // Delivers the scanned text under the router's result key, as the scanner would return it.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(QRDecodeRouter.Companion.getResultKey(), scanned));
        return importWith(button);
    }

    TomoWallet importWith(int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        List<TomoWallet> wallets = new AccountQuery().getAllWallet(false);
        // Exactly one stored wallet also shows that an import adds no second record.
        assertEquals(1, wallets.size());
        return wallets.get(0);
    }

    @Test
    public void importsPhrasePastedFromTheClipboard() {
        ((StaticViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("phrase", PHRASE));
        ImportWalletActivity.Companion.onKeyboardHidden(activity);
        activity.findViewById(R.id.btnPaste).performClick();
        TomoWallet wallet = importWith(R.id.btnImportKey);
        assertEquals(PHRASE_ADDRESS, wallet.getAddress().toLowerCase());
        // The first imported wallet is named "Wallet 1".
        assertEquals("Wallet 1", wallet.getWalletName());
    }

    @Test
    public void aPhraseWithACapitalisedFirstWordImportsTheSameWallet() {
        // Only the first letter changes, giving "Abandon" in front, and the import must still give
        // the same address.
        String typed = "A" + PHRASE.substring(1);
        assertEquals(PHRASE_ADDRESS, importScanned(1, R.id.btnKeyQr, typed, R.id.btnImportKey).getAddress().toLowerCase());
    }

    @Test
    public void importsScannedPrivateKey() {
        // A key goes through the same page, QR button and import button as a phrase, so that one
        // field accepts either.
        assertEquals(KEY_ADDRESS, importScanned(1, R.id.btnKeyQr, KEY, R.id.btnImportKey).getAddress().toLowerCase());
    }

    @Test
    public void watchesScannedAddress() {
        assertEquals(WATCHED, importScanned(2, R.id.btnAddressQr, WATCHED, R.id.btnImportAddress).getAddress().toLowerCase());
    }

    @Test
    public void invalidInputShowsTheError() {
        ((StaticViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        ((EditText) activity.findViewById(R.id.edtPrivateKey)).setText("not a key");
        // The text is neither a key nor a phrase, so the import must fail with a toast and store
        // nothing.
        activity.findViewById(R.id.btnImportKey).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid private key or recovery phrase!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new AccountQuery().getAllWallet(false).size());
    }
}
