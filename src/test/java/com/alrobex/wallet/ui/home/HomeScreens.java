package com.alrobex.wallet.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** What the home-area screen tests share: a fresh store holding one watched wallet, and waiting. */
public final class HomeScreens {
    /** The address the wallet API's data files hold tokens and 27 transactions for. */
    public static final String HOLDER = "0x5f8c0e2a7d3b41c6a9e4f1d2b3c4a5e6f7a8b9c0";

    private HomeScreens() {
    }

    /** A fresh store with HOLDER watched and active, as the import screen leaves it. */
    public static void watchHolder() {
        try {
            WalletApiServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        AndroidKeyStoreProvider.install();
        // What the device does at start: Picasso's provider hands it the application context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings settings = AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        new AccountQuery().watchWallet(HOLDER, "Watched", null);
        settings.setActiveWallet(HOLDER);
    }

    /** Runs the main looper until the condition holds; the network answers on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger down and up inside the view, which is how TouchListener buttons are pressed. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
