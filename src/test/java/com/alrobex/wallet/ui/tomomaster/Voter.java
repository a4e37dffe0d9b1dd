/*
 * Sets up a new funded wallet as the active account and sends vote and unvote transactions for
 * CANDIDATE from it. It also drives the send screen's scanner and slider for tests of scanned
 * requests. The constructor must run first: it starts the API server, installs the keystore
 * provider and switches to a fresh Realm file and settings. It then creates and imports a wallet
 * from a random phrase, makes it active, and pays it from the node account with the largest
 * balance. vote and unvote sign with that wallet's key through the validator service built by the
 * same builder. scan and slide are static and work on any screen.
 */
package com.alrobex.wallet.ui.tomomaster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.candidate.model.SendTransactionViewModel;
import app.navigation.SendTokenNavigator;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.token.ClientBuilder;
import app.token.ResultCallback;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.sendToken.SendTokenActivity;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.weldazo.w3jl.entity.W3JLWallet;
import com.weldazo.w3jl.service.MasterNodeRepository;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.http.HttpService;

import stubs.keystore.AndroidKeyStoreProvider;

/** A fresh wallet, funded from the node's richest account and active in a fresh store, that votes on the node's candidate. */
public final class Voter {
    public static final String CANDIDATE = "0x1fcdb8c4bf8215bd57d618f75d9dfd17b9aba93c";
    /**
     * 10^20, the amount the scanned links write as amount=100.
     */
    public static final BigInteger HUNDRED = BigInteger.TEN.pow(20);
    /** Where the API stand-in takes a request's signed transaction, as its QR lookup names it. */
    public static final String SUBMIT_URL = "http://" + System.getProperty("wallet.local.host") + ":8546/api/governance/submit";

    public final W3JLWallet wallet;
    private final MasterNodeRepository validator;

    public Voter() throws Exception {
        stubs.api.WalletApiServer.start();
        AndroidKeyStoreProvider.install();
        io.realm.Realm.setDefaultConfiguration(new io.realm.RealmConfiguration.Builder().name(java.util.UUID.randomUUID() + ".realm").build());
        AppSettings settings = AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        // 16 random bytes give a new 12-word phrase for each Voter, so every instance has its own
        // wallet and address.
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        ClientBuilder builder = new ClientBuilder().setContext(RuntimeEnvironment.getApplication());
        wallet = builder.buildKeyStore().createWalletFromMnemonic(MnemonicUtils.generateMnemonic(entropy), null).blockingGet();
        new AccountQuery().importWallet(wallet, "Voter", true, true, null);
        settings.setActiveWallet(wallet.getAddress());
        Web3j node = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
        String funder = null;
        BigInteger most = BigInteger.ZERO;
        // Picks the account with the strictly largest balance. Ties keep the first account found,
        // and if every balance is zero, funder stays null.
        for (String account : node.ethAccounts().send().getAccounts()) {
            BigInteger balance = node.ethGetBalance(account, DefaultBlockParameterName.LATEST).send().getBalance();
            if (balance.compareTo(most) > 0) {
                most = balance;
                funder = account;
            }
        }
        // The node sends this from its own account. The value is HUNDRED plus 10^18, that is
        // 101×10^18, which covers a vote of the full HUNDRED and leaves 10^18 for gas. A vote at
        // gas price 250000000 and limit 500000 costs at most 1.25×10^14.
        node.ethSendTransaction(Transaction.createEtherTransaction(funder, null, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), wallet.getAddress(), HUNDRED.add(BigInteger.TEN.pow(18)))).send();
        // The same builder's transaction service, cast to the validator client that send calls.
        validator = (MasterNodeRepository) builder.buildTransactionService();
    }

    public void vote(BigInteger amount) throws Exception {
        send(true, amount);
    }

    public void unvote(BigInteger amount) throws Exception {
        send(false, amount);
    }

    /**
     * Turns the callback into a future: onResult completes it with the hash, and onError completes
     * it with the exception. get waits up to 30 seconds, so an error comes out as an
     * ExecutionException and a missing callback as a TimeoutException. Returning only means that a
     * hash came back.
     */
    private void send(boolean vote, BigInteger amount) throws Exception {
        CompletableFuture<String> hash = new CompletableFuture<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String txHash) {
                hash.complete(txHash);
            }

            @Override
            public void onError(Exception e) {
                hash.completeExceptionally(e);
            }
        };
        BigInteger gasPrice = BigInteger.valueOf(250000000L);
        BigInteger gasLimit = BigInteger.valueOf(500000);
        if (vote) {
            validator.vote(wallet.getPrivateKey(), CANDIDATE, amount, gasPrice, gasLimit, callback);
        } else {
            validator.unvote(wallet.getPrivateKey(), CANDIDATE, amount, gasPrice, gasLimit, callback);
        }
        hash.get(30, TimeUnit.SECONDS);
    }

    /** The send screen's scanner reads a code, as when the user scans a request; returns the screen. */
    public static SendTokenActivity scan(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent intent = new Intent(app, SendTokenActivity.class)
                .putExtra(SendTokenNavigator.Companion.getModelKey(), new SendTransactionViewModel().toJson())
                .putExtra(SendTokenNavigator.Companion.getFlagKey(), SendTokenNavigator.Companion.getRequestCodeFour());
        SendTokenActivity send = Robolectric.buildActivity(SendTokenActivity.class, intent).setup().get();
        ViewGroup scanner = send.findViewById(R.id.scannerContainer);
        // Waits until the scanner container holds its single child, the QR reader view that the
        // next lines reach into.
        HomeScreens.await(() -> scanner.getChildCount() == 1);
        // The reader's private listener is read by reflection and called directly with the code
        // and an empty point array, so no camera frame is needed.
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(scanner.getChildAt(0))).onQRCodeRead(code, new PointF[0]);
        return send;
    }

    /** Drags the screen's slider to its end once it is laid out. */
    public static void slide(Activity screen) {
        // The slider's width must be above zero because the move and up events are placed at x =
        // width; before layout, they would land at x = 0.
        HomeScreens.await(() -> screen.findViewById(ViewIds.slideToAct) != null && screen.findViewById(ViewIds.slideToAct).getWidth() > 0);
        View slider = screen.findViewById(ViewIds.slideToAct);
        long t = SystemClock.uptimeMillis();
        // A down event at the left edge, then move and up events at the right edge, all stamped
        // with the same time t, drag the slider across its full width in one gesture.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth(), 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), 0, 0));
    }
}
