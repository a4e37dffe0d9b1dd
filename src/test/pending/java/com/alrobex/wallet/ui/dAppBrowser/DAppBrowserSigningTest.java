package com.alrobex.wallet.ui.dAppBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.navigation.DAppBrowserRouter;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.airbnb.lottie.LottieAnimationView;
import com.alrobex.wallet.custom.view.TWSlider;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;
import com.alrobex.wallet.ui.dAppBrowser.signing.SignMessageFragment;
import com.google.gson.Gson;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import stubs.keystore.AndroidKeyStoreProvider;
import trust.web3.Web3View;

/** A dApp page asks the browser to sign; the page's script is played through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class DAppBrowserSigningTest {
    static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";
    static final String ADDRESS = Credentials.create(KEY).getAddress();

    DAppBrowserActivity activity;
    Web3View web3View;

    @Before
    public void openDApp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.PRIVATE_KEY);
        wallet.setAddress(ADDRESS);
        wallet.setMnemonic("");
        wallet.setPrivateKey(KEY);
        new AccountQuery().importWallet(wallet, "Main", true, true, null);

        ApplicationItem item = new ApplicationItem();
        item.setUrl("https://dapp.example/");
        item.setType("full");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DAppBrowserActivity.class)
                .putExtra(DAppBrowserRouter.dataKey, new Gson().toJson(item));
        activity = Robolectric.buildActivity(DAppBrowserActivity.class, intent).setup().get();
        web3View = activity.findViewById(ViewIds.web3View);
    }

    @Test
    public void approvedPersonalSignAnswersThePageWithTheWalletsSignature() throws Exception {
        pageCalls("signPersonalMessage", 7, "0x" + Numeric.toHexStringNoPrefix("hello".getBytes(StandardCharsets.UTF_8)));
        SignMessageFragment fragment = (SignMessageFragment) activity.getSupportFragmentManager().findFragmentByTag("SIGN_MESSAGE");
        slide(fragment.requireView().findViewById(ViewIds.slideToAct));
        // The access gate (when the settings ask for it) is passed.
        org.robolectric.shadows.ShadowActivity.IntentForResult gate = shadowOf(activity).getNextStartedActivityForResult();
        if (gate != null) {
            shadowOf(activity).receiveResult(gate.intent, android.app.Activity.RESULT_OK, new Intent());
        }
        // Signed: the success animation shows; its last frame (which Robolectric's frame clock stops
        // short of) hands the signature on.
        await(() -> fragment.requireView().findViewById(ViewIds.containerSignMsgSuccess).getVisibility() == View.VISIBLE);
        ((LottieAnimationView) fragment.requireView().findViewById(ViewIds.lottieView)).setProgress(1f);
        await(() -> String.valueOf(shadowOf(web3View).getLastEvaluatedJavascript()).contains("executeCallback(7, null"));

        String script = shadowOf(web3View).getLastEvaluatedJavascript();
        String signature = script.substring(script.indexOf("\"0x") + 1, script.lastIndexOf('"'));
        byte[] sig = Numeric.hexStringToByteArray(signature);
        Sign.SignatureData data = new Sign.SignatureData(sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
        BigInteger key = Sign.signedPrefixedMessageToKey("hello".getBytes(StandardCharsets.UTF_8), data);
        assertEquals(ADDRESS.toLowerCase(), "0x" + Keys.getAddress(key));
    }

    @Test
    public void rejectedPersonalSignAnswersThePageWithAnError() throws Exception {
        pageCalls("signPersonalMessage", 8, "0x6869");
        SignMessageFragment fragment = (SignMessageFragment) activity.getSupportFragmentManager().findFragmentByTag("SIGN_MESSAGE");
        fragment.requireView().findViewById(ViewIds.btnBack).performClick();
        await(() -> String.valueOf(shadowOf(web3View).getLastEvaluatedJavascript()).contains("executeCallback(8, \"Canceled\", null)"));
    }

    /** What the injected provider script does for personal_sign: a call on the JS bridge. */
    void pageCalls(String method, int callbackId, String data) throws Exception {
        Object bridge = shadowOf(web3View).getJavascriptInterface(Web3View.BRIDGE_NAME);
        Method call = bridge.getClass().getMethod(method, int.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, callbackId, data);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SIGN_MESSAGE") != null
                && activity.getSupportFragmentManager().findFragmentByTag("SIGN_MESSAGE").getView() != null);
    }

    static void slide(View slider) {
        long t = SystemClock.uptimeMillis();
        int end = Math.max(slider.getWidth(), 1);
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, end, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, end, 0, 0));
        assertTrue(((TWSlider) slider).isCompleted());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
