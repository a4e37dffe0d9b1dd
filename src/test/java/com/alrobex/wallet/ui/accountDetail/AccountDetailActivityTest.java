/*
 * Robolectric tests drive the wallet detail screen and the account switch dialog that the
 * withdrawals list shows. Each test starts on an empty database, stores wallets with `store`, and
 * opens the screen with `open`. `afterPin` runs a whole PIN round trip and returns the screen that
 * opens once the PIN is accepted. Tests that delete or switch wallets start `WalletApiServer`
 * before storing anything. Most checks read the outcome back through `AccountQuery` or
 * `AppSettings`, not from the views.
 */
package com.alrobex.wallet.ui.accountDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.config.store.AppConfigurationStore;
import app.hashing.Md5Hasher;
import app.navigation.WithdrawalsNavigator;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.MnemonicTextView;
import com.alrobex.wallet.model.pojo.appConfiguration.AppConfiguration;
import com.alrobex.wallet.ui.appSetting.AppSettingActivityTest;
import com.alrobex.wallet.ui.backupWallet.backupPrivateKey.BackupPrivateKeyActivity;
import com.alrobex.wallet.ui.backupWallet.instruct.BackupWalletInstructionActivity;
import com.alrobex.wallet.ui.createWallet.mnemonicView.MnemonicViewActivity;
import com.alrobex.wallet.ui.home.HomeActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.securityAccess.PinCodeAccessTest;
import com.alrobex.wallet.ui.securityAccess.pinCode.PinCodeAccessActivity;
import com.alrobex.wallet.ui.withdrawalsList.WithdrawalsListActivity;
import com.weldazo.w3jl.entity.W3JLWallet;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** A wallet's detail screen: rename, switch to, delete, back up, key and phrase behind the PIN; and the account switch dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {
    /**
     * Tests compare against `A` lowercased wherever the active wallet is read back after a
     * deletion or a failed switch, because the stored form can differ in case from this mixed-case
     * constant.
     */
    static final String A = "0xAb5801a7D398351b8bE11C439e05C5B3259aeC9B";
    static final String B = "0x3c44cdddb6a900fa2b585dd299e03d12fa4293bc";
    /**
     * The key and phrase screens are checked against these exact values: word 1 of the phrase must
     * show "abandon" and word 12 "about".
     */
    static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        // A random Realm file name gives each test an empty database, so wallets and configuration
        // never carry over from one test to the next.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        // `AppSettings` is initialised after Realm is configured and before any screen is built,
        // because the screens and the assertions call `getInstance`.
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /** Stores a phrase wallet (secret KEY and PHRASE); the first one stored becomes the active wallet. */
    static void store(String address, boolean backedUp) {
        W3JLWallet wallet = new W3JLWallet();
        // The wallet is sourced from a phrase and carries both the phrase and the key, so the
        // detail screen can reveal either one.
        wallet.setSource(W3JLWallet.Source.MNEMONIC);
        wallet.setAddress(address);
        wallet.setMnemonic(PHRASE);
        wallet.setPrivateKey(KEY);
        // Every wallet is stored under the name "First". `backedUp` decides whether the backup row
        // appears, which `backUpOpensTheInstructionForThisWallet` relies on.
        new AccountQuery(null).importWallet(wallet, "First", backedUp, true, null);
    }

    /** Opens a stored wallet's detail screen as the settings rows do. */
    static AccountDetailActivity open(String address) {
        // The extra key "address" is the one the detail screen reads. `setup()` runs create, start
        // and resume, so the views are ready to click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class).putExtra("address", address);
        return Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
    }

    static AccountDetailActivity openStored() {
        store(A, true);
        return open(A);
    }

    /** With PIN 111111 set, clicks the button, passes the PIN screen and returns what opens after it. */
    static Intent afterPin(int button) {
        // The PIN hash and auth type 1 are stored before the screen is built, so the reveal
        // buttons ask for the PIN.
        AppConfiguration config = new AppConfiguration().reset();
        config.setPinCode(new Md5Hasher().hash("111111"));
        config.setAuthType(1);
        new AppConfigurationStore(null).update(config, -1, 0, null);
        AccountDetailActivity activity = openStored();

        activity.findViewById(button).performClick();
        // The button must start the PIN screen for a result rather than the target screen itself;
        // the assertion below fails otherwise.
        ShadowActivity.IntentForResult pin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PinCodeAccessActivity.class.getName(), pin.intent.getComponent().getClassName());
        PinCodeAccessActivity pinScreen = Robolectric.buildActivity(PinCodeAccessActivity.class, pin.intent).setup().get();
        PinCodeAccessTest.enter(pinScreen, "111111");
        // The PIN screen's result code is handed back to the detail screen by hand, because the
        // two activities are built separately and share no task.
        shadowOf(activity).receiveResult(pin.intent, shadowOf(pinScreen).getResultCode(), null);
        // The caller receives the screen that was started in response to that result, such as the
        // private key or phrase screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void renameIsStored() {
        AccountDetailActivity activity = openStored();
        activity.findViewById(R.id.edtWalletName).performClick();
        // The looper is idled so the rename dialog is posted before it is fetched. The second idle
        // lets the save run before storage is queried.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(dialog).setText("Savings");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reading the name back from storage, not from the view, shows the rename was saved.
        assertEquals("Savings", new AccountQuery(null).getWalletByAddress(A, true).getWalletName());
    }

    @Test
    public void privateKeyShownAfterThePinIsTheStoredOne() {
        BackupPrivateKeyActivity keyScreen = Robolectric.buildActivity(BackupPrivateKeyActivity.class, afterPin(R.id.btnShowPrivateKey)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Spaces are stripped before comparing, so the key matches `KEY` however the screen groups
        // it.
        assertEquals(KEY, ((TextView) keyScreen.findViewById(R.id.txtPrivateKey)).getText().toString().replace(" ", ""));
    }

    @Test
    public void phraseShownAfterThePinIsTheStoredOne() {
        MnemonicViewActivity phraseScreen = Robolectric.buildActivity(MnemonicViewActivity.class, afterPin(R.id.btnShowPassphrase)).setup().get();
        assertEquals("about", ((MnemonicTextView) phraseScreen.findViewById(R.id.mnemonic12)).getMnemonicText());
        assertEquals("abandon", ((MnemonicTextView) phraseScreen.findViewById(R.id.mnemonic1)).getMnemonicText());
    }

    @Test
    public void switchToMakesTheWalletActiveAndOpensHome() {
        // `A` is stored first and so becomes active; the switch is then made from `B`'s screen.
        store(A, true);
        store(B, true);
        AccountDetailActivity activity = open(B);
        activity.findViewById(R.id.btnSwitchToWallet).performClick();

        assertEquals(B, AppSettings.Companion.getInstance(activity).getActiveWallet());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteWithTheTypedSuffixRemovesTheWallet() throws Exception {
        WalletApiServer.start();
        store(A, true);
        store(B, true);
        AccountDetailActivity activity = open(B);
        activity.findViewById(R.id.btnDeleteWallet).performClick();
        // The first confirmation passes the warning. The input dialog then wants the address's
        // last four characters, which for `B` are "93bc".
        AppSettingActivityTest.clickPositive();
        DialogInputExtKt.getInputField((MaterialDialog) ShadowDialog.getLatestDialog()).setText(B.substring(B.length() - 4));
        AppSettingActivityTest.clickPositive();

        assertNull(new AccountQuery(null).getWalletByAddress(B, true));
        // With `B` removed, `A` becomes active again; the comparison ignores case.
        assertEquals(A.toLowerCase(), AppSettings.Companion.getInstance(activity).getActiveWallet().toLowerCase());
        // The deletion closes the screen, so the test waits until the activity is finishing.
        HomeScreens.await(activity::isFinishing);
    }

    @Test
    public void backUpOpensTheInstructionForThisWallet() {
        // Storing `B` as not backed up is what makes the backup container visible.
        store(B, false);
        AccountDetailActivity activity = open(B);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerBackup).getVisibility());
        activity.findViewById(R.id.btnBackupWallet).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackupWalletInstructionActivity.class.getName(), next.getComponent().getClassName());
        // The instruction screen receives the same address, so the backup applies to this wallet
        // and not to the active one.
        assertEquals(B, next.getStringExtra("address"));
    }

    /** A screen opened for another stored wallet (here the withdrawals list, as a push opens it) switches to it. */
    @Test
    public void switchDialogMakesTheOtherWalletActive() throws Exception {
        WalletApiServer.start();
        store(A, true);
        store(B, true);
        // The navigator is started from the application context, so the intent it fires is read
        // from the application's shadow, not from an activity.
        new WithdrawalsNavigator().openWithdrawalsList(RuntimeEnvironment.getApplication(), B);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WithdrawalsListActivity screen = Robolectric.buildActivity(WithdrawalsListActivity.class, intent).setup().get();
        // The dialog fragment tagged "switch_account" is already attached right after setup, while
        // `A` is still active.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("switch_account"));

        // Three seconds of looper time let the switch finish. After that `B` is active and the
        // fragment is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(B, AppSettings.Companion.getInstance(screen).getActiveWallet());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("switch_account"));
    }

    /** Leaving the screen, or turning it, while the switch runs: no crash, and the other wallet is active. */
    @Test
    public void leavingOrTurningTheScreenDuringTheSwitchKeepsTheApp() throws Exception {
        WalletApiServer.start();
        store(A, true);
        store(B, true);
        new WithdrawalsNavigator().openWithdrawalsList(RuntimeEnvironment.getApplication(), B);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WithdrawalsListActivity> left = Robolectric.buildActivity(WithdrawalsListActivity.class, intent).setup();
        // Pausing, stopping and saving state imitate leaving the screen mid-switch; the switch
        // must still complete.
        left.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(B, AppSettings.Companion.getInstance(left.get()).getActiveWallet());

        // `A` is made active again, then a fresh screen for the same intent is recreated to
        // imitate turning the device. The switch must again end on `B`.
        AppSettings.Companion.getInstance(left.get()).setActiveWallet(A);
        Robolectric.buildActivity(WithdrawalsListActivity.class, intent).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(B, AppSettings.Companion.getInstance(left.get()).getActiveWallet());
    }

    /** Opened for an address that isn't stored: the active wallet stays and the address is shown as invalid. */
    @Test
    public void switchDialogForAnUnknownAddressShowsItInvalid() throws Exception {
        WalletApiServer.start();
        store(A, true);
        // Only `A` is stored, so `B` is an address the app does not know.
        new WithdrawalsNavigator().openWithdrawalsList(RuntimeEnvironment.getApplication(), B);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WithdrawalsListActivity screen = Robolectric.buildActivity(WithdrawalsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The active wallet remains `A`, read back in lowercase.
        assertEquals(A.toLowerCase(), AppSettings.Companion.getInstance(screen).getActiveWallet());
        // The invalid-address message in the dialog must contain the unknown address `B`.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_text_message)).getText().toString().contains(B));
    }
}
