package com.alrobex.wallet.ui.walletConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.navigation.WalletConnectRouter;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.squareup.moshi.Moshi;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.walletconnect.Session;
import org.walletconnect.impls.FileWCSessionStore;
import org.walletconnect.impls.MoshiPayloadAdapter;
import org.walletconnect.impls.OkHttpTransport;
import org.walletconnect.impls.WCSession;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import stubs.bridge.WalletConnectBridge;
import stubs.keystore.AndroidKeyStoreProvider;

/** A dApp (played through the same WalletConnect library) pairs with the wallet over the local bridge. */
@RunWith(RobolectricTestRunner.class)
public class WalletConnectSessionTest {
    static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";
    static final String ADDRESS = Credentials.create(KEY).getAddress();

    WalletConnectDetailActivity activity;
    WCSession dApp;
    final BlockingQueue<Session.MethodCall.Response> answers = new LinkedBlockingQueue<>();

    @Before
    public void pairWithDApp() throws Exception {
        WalletConnectBridge.start(8547);
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.PRIVATE_KEY);
        wallet.setAddress(ADDRESS);
        wallet.setMnemonic("");
        wallet.setPrivateKey(KEY);
        new AccountQuery().importWallet(wallet, "Main", true, true, null);

        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        Session.Config config = new Session.Config(UUID.randomUUID().toString(),
                "ws://" + System.getProperty("wallet.local.host") + ":8547", Numeric.toHexStringNoPrefix(key), "wc", 1);
        Moshi moshi = new Moshi.Builder().build();
        dApp = new WCSession(config, new MoshiPayloadAdapter(moshi),
                new FileWCSessionStore(File.createTempFile("dapp", ".json"), moshi),
                new OkHttpTransport.Builder(new OkHttpClient(), moshi),
                new Session.PeerMeta("https://dapp.example", "Example dApp", null, Collections.emptyList()), null);
        dApp.init();
        dApp.offer();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletConnectDetailActivity.class)
                .putExtra(WalletConnectRouter.dataKey, config.toWCUri());
        activity = Robolectric.buildActivity(WalletConnectDetailActivity.class, intent).setup().get();
        await(() -> activity.findViewById(ViewIds.slideToAct) != null);
        slide(activity.findViewById(ViewIds.slideToAct));
        await(() -> dApp.approvedAccounts() != null);
        assertEquals(Collections.singletonList(ADDRESS.toLowerCase()), lower(dApp.approvedAccounts()));
    }

    @Test
    public void personalSignIsAnsweredWithTheWalletsSignature() throws Exception {
        String message = "0x" + Numeric.toHexStringNoPrefix("hello".getBytes(StandardCharsets.UTF_8));
        dApp.performMethodCall(new Session.MethodCall.Custom(41, "personal_sign", Arrays.asList(message, ADDRESS)), this::answer);
        await(() -> activity.findViewById(ViewIds.btnApprove2) != null);
        tap(activity.findViewById(ViewIds.btnApprove2));
        Session.MethodCall.Response response = awaitAnswer();

        byte[] sig = Numeric.hexStringToByteArray((String) response.getResult());
        Sign.SignatureData data = new Sign.SignatureData(sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
        BigInteger signer = Sign.signedPrefixedMessageToKey("hello".getBytes(StandardCharsets.UTF_8), data);
        assertEquals(ADDRESS.toLowerCase(), "0x" + Keys.getAddress(signer));
    }

    @Test
    public void transactionAboveTheBalanceIsRejectedToTheDApp() throws Exception {
        dApp.performMethodCall(new Session.MethodCall.SendTransaction(42, ADDRESS, "0x000000000000000000000000000000000000dead",
                null, "0x3b9aca00", "0x5208", "0xde0b6b3a7640000", ""), this::answer);
        await(() -> activity.findViewById(ViewIds.btnApprove3) != null);
        tap(activity.findViewById(ViewIds.btnApprove3));
        Session.MethodCall.Response response = awaitAnswer();

        assertNull(response.getResult());
        assertNotNull(response.getError());
    }

    Unit answer(Session.MethodCall.Response response) {
        answers.add(response);
        return Unit.INSTANCE;
    }

    Session.MethodCall.Response awaitAnswer() throws InterruptedException {
        await(() -> !answers.isEmpty());
        return answers.poll();
    }

    static List<String> lower(List<String> values) {
        return Collections.singletonList(values.get(0).toLowerCase());
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void slide(View slider) {
        long t = SystemClock.uptimeMillis();
        int end = Math.max(slider.getWidth(), 1);
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, end, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, end, 1, 0));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
