/*
 * Robolectric tests that pair a dApp with WalletConnectDetailActivity through a local
 * WalletConnect bridge. The dApp is a WCSession from the same library. pairWithDApp starts the
 * bridge and the key store, gives each test a fresh Realm and imports a private-key wallet. It
 * then offers a session, opens the screen with the session URI and slides to approve. Each test
 * sends one method call whose response lands in the answers queue, taps the screen's approve or
 * reject button and checks the response. Signatures are checked by recovering the signer's
 * address, and sent transactions by reading the receipt and balance back from the node.
 */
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

import app.environment.NetworkConfig;
import app.navigation.WalletConnectRouter;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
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
import org.robolectric.shadows.ShadowDialog;
import org.walletconnect.Session;
import org.walletconnect.impls.FileWCSessionStore;
import org.walletconnect.impls.MoshiPayloadAdapter;
import org.walletconnect.impls.OkHttpTransport;
import org.walletconnect.impls.WCSession;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

import stubs.bridge.WalletConnectBridge;
import stubs.keystore.AndroidKeyStoreProvider;

/** A dApp (played through the same WalletConnect library) pairs with the wallet over the local bridge. */
@RunWith(RobolectricTestRunner.class)
public class WalletConnectSessionTest {
    /**
     * A random 250-bit number stays below the secp256k1 group order, so it is a usable private
     * key; zero-padding to 64 hex digits gives the 32-byte form that Credentials.create expects.
     */
    static final String KEY = Numeric.toHexStringNoPrefixZeroPadded(new BigInteger(250, new SecureRandom()), 64);
    static final String ADDRESS = Credentials.create(KEY).getAddress();

    WalletConnectDetailActivity activity;
    WCSession dApp;
    /**
     * Filled by answer() from the WalletConnect transport's thread and drained by awaitAnswer() on
     * the test thread, which is why a thread-safe blocking queue is used.
     */
    final BlockingQueue<Session.MethodCall.Response> answers = new LinkedBlockingQueue<>();

    @Before
    public void pairWithDApp() throws Exception {
        WalletConnectBridge.start(8547);
        AndroidKeyStoreProvider.install();
        // A random Realm file name gives each test an empty database, so wallets imported by
        // earlier tests do not carry over.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.PRIVATE_KEY);
        wallet.setAddress(ADDRESS);
        wallet.setMnemonic("");
        wallet.setPrivateKey(KEY);
        // The private-key wallet is imported under the name "Main" before the screen opens, so the
        // session has an account to approve.
        new AccountQuery().importWallet(wallet, "Main", true, true, null);

        // A fresh random 32-byte symmetric key per test, passed in hex as the session key in the
        // config and in the wc: URI.
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        Session.Config config = new Session.Config(UUID.randomUUID().toString(),
                "ws://" + System.getProperty("wallet.local.host") + ":8547", Numeric.toHexStringNoPrefix(key), "wc", 1);
        Moshi moshi = new Moshi.Builder().build();
        FileWCSessionStore dAppStore = new FileWCSessionStore(File.createTempFile("dapp", ".json"), moshi);
        dApp = new WCSession(config, new MoshiPayloadAdapter(moshi), dAppStore,
                new OkHttpTransport.Builder(new OkHttpClient(), moshi),
                new Session.PeerMeta("https://dapp.example", "Example dApp", null, Collections.emptyList()), null);
        dApp.init();
        // The dApp must init and offer first, so that the wallet side joining through the URI
        // finds a pending session on the bridge.
        dApp.offer();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletConnectDetailActivity.class)
                .putExtra(WalletConnectRouter.dataKey, config.toWCUri());
        activity = Robolectric.buildActivity(WalletConnectDetailActivity.class, intent).setup().get();
        await(() -> activity.findViewById(ViewIds.slideToAct) != null);
        // The session is approved by dragging the slider rather than tapping it; see slide().
        slide(activity.findViewById(ViewIds.slideToAct));
        await(() -> dApp.approvedAccounts() != null);
        // The dApp may report the address in another letter case, so both sides are compared
        // lowercased; lower() keeps only the first approved account.
        assertEquals(Collections.singletonList(ADDRESS.toLowerCase()), lower(dApp.approvedAccounts()));
        // The chain id the wallet approved with is read back from the dApp's stored session under
        // the handshake topic and compared as a byte with the provider's chain id.
        assertEquals(NetworkConfig.Companion.getProvider().getChainIdBytes(), ((Number) dAppStore.load(config.getHandshakeTopic()).get("chainId")).byteValue());
    }

    @Test
    public void personalSignIsAnsweredWithTheWalletsSignature() throws Exception {
        // personal_sign takes the message as 0x-prefixed hex, here the UTF-8 bytes of "hello",
        // followed by the signing address.
        String message = "0x" + Numeric.toHexStringNoPrefix("hello".getBytes(StandardCharsets.UTF_8));
        dApp.performMethodCall(new Session.MethodCall.Custom(41, "personal_sign", Arrays.asList(message, ADDRESS)), this::answer);
        await(() -> activity.findViewById(ViewIds.btnApprove2) != null);
        tap(activity.findViewById(ViewIds.btnApprove2));
        Session.MethodCall.Response response = awaitAnswer();

        // signedPrefixedMessageToKey adds the Ethereum signed-message prefix before hashing, which
        // is what personal_sign signs, and recovers the public key from r, s and v.
        BigInteger signer = Sign.signedPrefixedMessageToKey("hello".getBytes(StandardCharsets.UTF_8), signature(response));
        assertEquals(ADDRESS.toLowerCase(), "0x" + Keys.getAddress(signer));
    }

    @Test
    public void transactionAboveTheBalanceIsRejectedToTheDApp() throws Exception {
        dApp.performMethodCall(new Session.MethodCall.SendTransaction(42, ADDRESS, "0x000000000000000000000000000000000000dead",
                null, "0x3b9aca00", "0x5208", "0x56bc75e2d63100000", ""), this::answer);
        await(() -> activity.findViewById(ViewIds.btnApprove3) != null);
        tap(activity.findViewById(ViewIds.btnApprove3));
        Session.MethodCall.Response response = awaitAnswer();

        // A rejected transaction comes back with an error and no result.
        assertNull(response.getResult());
        assertNotNull(response.getError());
    }

    @Test
    public void typedDataIsAnsweredWithTheWalletsSignature() throws Exception {
        Object typedData = new Moshi.Builder().build().adapter(Object.class).fromJson("{\"types\":{\"EIP712Domain\":[{\"name\":\"name\",\"type\":\"string\"}],"
                + "\"Mail\":[{\"name\":\"contents\",\"type\":\"string\"},{\"name\":\"amount\",\"type\":\"uint256\"}]},"
                + "\"primaryType\":\"Mail\",\"domain\":{\"name\":\"Example\"},\"message\":{\"contents\":\"hello, you\",\"amount\":5}}");
        dApp.performMethodCall(new Session.MethodCall.Custom(43, "eth_signTypedData", Arrays.asList(ADDRESS, typedData)), this::answer);
        await(() -> activity.findViewById(ViewIds.btnApprove2) != null);
        tap(activity.findViewById(ViewIds.btnApprove2));
        Session.MethodCall.Response response = awaitAnswer();

        // Legacy typed-data hash over the primary type's fields: keccak(keccak(type names) ++ keccak(packed values)).
        String values = Numeric.toHexStringNoPrefix("hello, you".getBytes(StandardCharsets.UTF_8)) + Numeric.toHexStringNoPrefixZeroPadded(BigInteger.valueOf(5), 64);
        // Two 32-byte hashes are joined as 128 hex digits and hashed again. signedMessageHashToKey
        // recovers from this hash as is, with no message prefix, unlike the personal_sign check.
        byte[] hash = Hash.sha3(Numeric.hexStringToByteArray(Hash.sha3String("string contentsuint256 amount") + Numeric.cleanHexPrefix(Hash.sha3(values))));
        assertEquals(ADDRESS.toLowerCase(), "0x" + Keys.getAddress(Sign.signedMessageHashToKey(hash, signature(response))));
    }

    @Test
    public void rejectedRequestReachesTheDAppAsAnError() throws Exception {
        dApp.performMethodCall(new Session.MethodCall.Custom(44, "personal_sign", Arrays.asList("0x6869", ADDRESS)), this::answer);
        await(() -> activity.findViewById(ViewIds.btnReject2) != null);
        tap(activity.findViewById(ViewIds.btnReject2));
        Session.MethodCall.Response response = awaitAnswer();

        assertNull(response.getResult());
        assertNotNull(response.getError());
    }

    @Test
    public void transactionIsSentOnTheNodeAndTheDAppGetsItsHash() throws Exception {
        Web3j node = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
        // The node itself signs eth_sendTransaction for that account and sends 20 coins to the
        // wallet, enough for the 12-coin transfer plus gas.
        node.ethSendTransaction(Transaction.createEtherTransaction("0x29f9c34b280d699cc72e27010db914feb3b4c0fc", null, null, null,
                ADDRESS, BigInteger.TEN.pow(18).multiply(BigInteger.valueOf(20)))).send();
        String recipient = Credentials.create(Keys.createEcKeyPair()).getAddress();
        // 12 coins: more wei than a long holds.
        BigInteger twelve = BigInteger.TEN.pow(18).multiply(BigInteger.valueOf(12));
        // Gas, gas price and nonce are left null, so the wallet has to fill them in; the value
        // goes as 0x-prefixed hex.
        dApp.performMethodCall(new Session.MethodCall.SendTransaction(45, ADDRESS, recipient, null, null, null, Numeric.toHexStringWithPrefix(twelve), ""), this::answer);
        await(() -> activity.findViewById(ViewIds.btnApprove3) != null);
        tap(activity.findViewById(ViewIds.btnApprove3));
        Session.MethodCall.Response response = awaitAnswer();

        // The result is the transaction hash; Optional.get() throws if the node has no receipt for
        // it.
        TransactionReceipt receipt = node.ethGetTransactionReceipt((String) response.getResult()).send().getTransactionReceipt().get();
        assertEquals(recipient, receipt.getTo());
        assertTrue(receipt.isStatusOK());
        // The recipient is a fresh key with nothing else sent to it, so its balance must equal the
        // 12 coins exactly.
        assertEquals(twelve, node.ethGetBalance(recipient, DefaultBlockParameterName.LATEST).send().getBalance());
    }

    @Test
    public void disconnectEndsTheSessionForTheDApp() throws Exception {
        await(() -> activity.findViewById(ViewIds.btnDisconnect) != null);
        tap(activity.findViewById(ViewIds.btnDisconnect));
        // Idling the main looper lets the confirmation MaterialDialog show before its positive
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();

        // approvedAccounts() going back to null is how the dApp side sees that the session has
        // ended.
        await(() -> dApp.approvedAccounts() == null);
    }

    @Test
    public void aBrokenLinkCanBeLeftWithoutACrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletConnectDetailActivity.class)
                .putExtra(WalletConnectRouter.dataKey, "wc:broken");
        // Takes the activity through pause, stop and destroy with an unparsable link; the test
        // passes if none of these steps throws.
        Robolectric.buildActivity(WalletConnectDetailActivity.class, intent).setup().pause().stop().destroy();
    }

    /**
     * Splits a 65-byte hex signature into r (bytes 0 to 31), s (32 to 63) and v (byte 64) for key
     * recovery.
     */
    static Sign.SignatureData signature(Session.MethodCall.Response response) {
        byte[] sig = Numeric.hexStringToByteArray((String) response.getResult());
        return new Sign.SignatureData(sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
    }

    /**
     * Returns Unit so that the method reference fits the Kotlin callback type performMethodCall
     * expects.
     */
    Unit answer(Session.MethodCall.Response response) {
        answers.add(response);
        return Unit.INSTANCE;
    }

    Session.MethodCall.Response awaitAnswer() throws InterruptedException {
        await(() -> !answers.isEmpty());
        // Takes the head of the queue; await() has already asserted that the queue is not empty.
        return answers.poll();
    }

    static List<String> lower(List<String> values) {
        return Collections.singletonList(values.get(0).toLowerCase());
    }

    static void tap(View view) {
        // Idling first runs pending layout and posted work, so the view reacts to the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time count as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void slide(View slider) {
        long t = SystemClock.uptimeMillis();
        // A view not yet laid out has width 0, so the drag end is at least 1 pixel.
        int end = Math.max(slider.getWidth(), 1);
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, end, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, end, 1, 0));
    }

    /**
     * Polls up to 300 times. Each round advances the main looper by 100 ms and sleeps 20 ms of
     * real time, so work on other threads such as the bridge and node can land. The final assert
     * fails the test if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
