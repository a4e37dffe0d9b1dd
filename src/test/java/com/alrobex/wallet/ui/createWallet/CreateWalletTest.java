/*
 * Walks wallet creation through real screens. setUp starts the stub API server, installs the
 * keystore stub, picks a new Realm file and routes RxJava's IO scheduler to trampoline. next()
 * clicks a button, runs the looper and builds whatever screen the app asked for. storedPhrase
 * reads a wallet's seed back through WalletSecretInteractor. One test takes the "backup later"
 * path. The other shows the phrase, rejects a reordered phrase, accepts the right one, then
 * simulates a fresh install and imports that phrase to get the same address.
 */
package com.alrobex.wallet.ui.createWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;
import app.wallet.secret.WalletSecretInteractor;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.alrobex.wallet.R;
import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.custom.view.MnemonicTextView;
import com.alrobex.wallet.custom.view.StaticViewPager;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.ui.backupWallet.backupDone.BackupWalletDoneActivity;
import com.alrobex.wallet.ui.createWallet.backupInstruction.BackupInstructionActivity;
import com.alrobex.wallet.ui.createWallet.createWallet.CreateWalletActivity;
import com.alrobex.wallet.ui.createWallet.mnemonicConfirm.MnemonicConfirmActivity;
import com.alrobex.wallet.ui.createWallet.mnemonicView.MnemonicViewActivity;
import com.alrobex.wallet.ui.home.HomeActivity;
import com.alrobex.wallet.ui.importWallet.ImportWalletActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** Creating a wallet: a new phrase stored as "Wallet 1", then "backup later" or the backup screens, then home. */
@RunWith(RobolectricTestRunner.class)
public class CreateWalletTest {
    @Before
    public void setUp() throws Exception {
        WalletApiServer.start();
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        // With IO work on trampoline it runs on the calling thread, so results are in place by the
        // time a click returns and the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resets the scheduler hooks so later test classes get normal schedulers.
        RxJavaPlugins.reset();
    }

    /** Clicks the view, runs the main looper and starts the screen the app asked for, as the system would. */
    static <T extends Activity> T next(View button, Class<T> expected) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the started intent from the application shadow, so it is found whichever context
        // started it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Home is only checked, not built, so null is returned for HomeActivity.
        return expected == HomeActivity.class ? null : Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Returns whatever the callback appended before getSeed returned; a callback that arrived
     * later would leave the result empty.
     */
    static String storedPhrase(String address) {
        StringBuilder phrase = new StringBuilder();
        new WalletSecretInteractor().getSeed(address, new CrudRepository.Callback<StringBuilder>() {
            public void onSuccess(StringBuilder seed) { phrase.append(seed); }
            // Any seed read error fails the test right away.
            public void onError2(Exception e) { throw new AssertionError(e); }
        });
        return phrase.toString();
    }

    @Test
    public void backupLaterStoresWalletOneAndGoesHome() {
        CreateWalletActivity activity = Robolectric.buildActivity(CreateWalletActivity.class).setup().get();
        activity.findViewById(R.id.btnBackupLater).performClick();
        // The latest dialog is the confirmation that "backup later" opens; its positive button
        // leads home.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        next(DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE), HomeActivity.class);

        List<TomoWallet> wallets = new AccountQuery().getAllWallet(true);
        assertEquals(1, wallets.size());
        assertEquals("Wallet 1", wallets.get(0).getWalletName());
        // Status 0 means not backed up yet; after a confirmed backup the other test expects 1.
        assertEquals(0, wallets.get(0).getBackupStatus());
        // The stored phrase splits on single spaces into 12 words.
        assertEquals(12, storedPhrase(wallets.get(0).getAddress()).split(" ").length);
    }

    @Test
    public void backupShowsAndConfirmsThePhrase() throws Exception {
        CreateWalletActivity create = Robolectric.buildActivity(CreateWalletActivity.class).setup().get();
        BackupInstructionActivity instruction = next(create.findViewById(R.id.btnBackup), BackupInstructionActivity.class);
        MnemonicViewActivity shown = next(instruction.findViewById(R.id.btnBackup), MnemonicViewActivity.class);
        // The twelve word views in display order; joined with spaces they must equal the stored
        // phrase, so display order is checked as well as content.
        int[] ids = {R.id.mnemonic1, R.id.mnemonic2, R.id.mnemonic3, R.id.mnemonic4, R.id.mnemonic5, R.id.mnemonic6,
                R.id.mnemonic7, R.id.mnemonic8, R.id.mnemonic9, R.id.mnemonic10, R.id.mnemonic11, R.id.mnemonic12};
        List<String> words = new ArrayList<>();
        for (int id : ids) {
            words.add(((MnemonicTextView) shown.findViewById(id)).getMnemonicText());
        }
        TomoWallet wallet = new AccountQuery().getAllWallet(true).get(0);
        assertEquals(storedPhrase(wallet.getAddress()), String.join(" ", words));

        MnemonicConfirmActivity confirm = next(shown.findViewById(R.id.btnCheckAgain), MnemonicConfirmActivity.class);
        List<String> reversed = new ArrayList<>(words);
        Collections.reverse(reversed);
        ((EditText) confirm.findViewById(R.id.edtPassPhrase)).setText(String.join(" ", reversed));
        confirm.findViewById(R.id.btnCheckAgain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wrong-phrase message becomes visible, and the next assertion checks that no screen
        // was started.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.txtWrongPhrase).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) confirm.findViewById(R.id.edtPassPhrase)).setText(String.join(" ", words));
        // With the words in order, the confirm screen goes on to the done screen and the wallet's
        // backup status becomes 1.
        BackupWalletDoneActivity done = next(confirm.findViewById(R.id.btnCheckAgain), BackupWalletDoneActivity.class);
        assertEquals(1, new AccountQuery().getAllWallet(true).get(0).getBackupStatus());
        next(done.findViewById(R.id.btnDismiss), HomeActivity.class);

        // A fresh install (new store, new settings) imports the phrase shown and gets the same address.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().clear().commit();
        setUp();
        ImportWalletActivity importer = Robolectric.buildActivity(ImportWalletActivity.class).setup().get();
        ((StaticViewPager) importer.findViewById(R.id.viewPager)).setCurrentItem(1);
        ((EditText) importer.findViewById(R.id.edtPrivateKey)).setText(String.join(" ", words));
        next(importer.findViewById(R.id.btnImportKey), HomeActivity.class);
        // Importing the phrase must give back the address the created wallet had.
        assertEquals(wallet.getAddress(), new AccountQuery().getAllWallet(true).get(0).getAddress());
    }
}
