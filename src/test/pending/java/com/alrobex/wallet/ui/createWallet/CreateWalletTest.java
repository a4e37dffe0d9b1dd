package com.alrobex.wallet.ui.createWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.ui.createWallet.createWallet.CreateWalletActivity;
import com.alrobex.wallet.ui.home.HomeActivity;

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
import org.robolectric.shadows.ShadowDialog;

import stubs.keystore.AndroidKeyStoreProvider;

/** Creating a wallet: a new phrase, stored as "Wallet 1", and "backup later" going straight home. */
@RunWith(RobolectricTestRunner.class)
public class CreateWalletTest {
    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void backupLaterStoresWalletOneAndGoesHome() {
        CreateWalletActivity activity = Robolectric.buildActivity(CreateWalletActivity.class).setup().get();
        activity.findViewById(R.id.btnBackupLater).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<TomoWallet> wallets = new AccountQuery().getAllWallet(true);
        assertEquals(1, wallets.size());
        assertEquals("Wallet 1", wallets.get(0).getWalletName());
        assertEquals(12, wallets.get(0).getMnemonic().split(" ").length);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
