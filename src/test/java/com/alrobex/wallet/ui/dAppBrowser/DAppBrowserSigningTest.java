/*
 * Drives the dApp browser with a stored wallet. openDApp imports a wallet from a new random key
 * into a fresh Realm and opens the browser for a "full" application item passed as JSON.
 * Navigation tests type into the URL bar, use the bookmark list, and click popup menu entries.
 * Signing tests call the JS bridge by reflection through pageCalls, act on the sheet found by tag,
 * and read the reply the browser evaluates back into the page through answer(). They then recover
 * the signer with web3j or check the local node's state. await is the shared wait: it steps the
 * looper's clock and briefly sleeps so the node's replies, which arrive on other threads, can
 * land.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.navigation.DAppBrowserRouter;
import app.navigation.WebSavedItemRouter;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;
import com.alrobex.wallet.ui.webSavedItem.WebSavedItemActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.gson.Gson;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

import stubs.keystore.AndroidKeyStoreProvider;
import trust.web3.Web3View;

/**
 * The dApp browser as a new user meets it, with a wallet stored: the URL bar, bookmarks, and the page's
 * signing requests, played through the JS bridge as the injected provider script calls it; transactions
 * go to the local node (stubs/chain, on wallet.local.host:8545).
 */
@RunWith(RobolectricTestRunner.class)
public class DAppBrowserSigningTest {
    /**
     * One whole unit in the smallest denomination, 10^18; amounts below are multiples of it.
     */
    static final BigInteger ETHER = BigInteger.TEN.pow(18);
    static final String TOKEN = "0x275b8041363de239723eb94bdf98ec2c633b8c8f";

    /**
     * Node host from the wallet.local.host system property, port 8545.
     */
    final Web3j node = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
    Credentials wallet;
    DAppBrowserActivity activity;
    Web3View web3View;

    @Before
    public void openDApp() throws Exception {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        // A fresh random key each test, so the wallet starts with no transactions on the node; the
        // refused-send test relies on its count staying zero.
        wallet = Credentials.create(Keys.createEcKeyPair());
        W3JLWallet stored = new W3JLWallet();
        stored.setSource(W3JLWallet.Source.PRIVATE_KEY);
        stored.setAddress(wallet.getAddress());
        stored.setMnemonic("");
        // The key is written as 64 hex digits without a prefix, zero-padded, so a key with leading
        // zero bytes still has full length.
        stored.setPrivateKey(Numeric.toHexStringNoPrefixZeroPadded(wallet.getEcKeyPair().getPrivateKey(), 64));
        new AccountQuery().importWallet(stored, "Main", true, true, null);

        ApplicationItem item = new ApplicationItem();
        item.setUrl("https://dapp.example/");
        item.setType("full");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DAppBrowserActivity.class)
                .putExtra(DAppBrowserRouter.dataKey, new Gson().toJson(item));
        activity = Robolectric.buildActivity(DAppBrowserActivity.class, intent).setup().get();
        web3View = activity.findViewById(ViewIds.web3View);
    }

    @Test
    public void pageUrlAndSearchTextLoad() {
        enterUrl("dapp.example/swap");
        assertEquals("https://dapp.example/swap", shadowOf(web3View).getLastLoadedUrl());
        enterUrl("token swap");
        // Text with a space is treated as a search and sent to a Google query, with the space left
        // as typed.
        assertEquals("https://www.google.com/search?q=token swap", shadowOf(web3View).getLastLoadedUrl());
    }

    @Test
    public void bookmarkAddedInTheBrowserIsListedAndOpensAgain() throws Exception {
        // The screen turned: the rebuilt screen's header works.
        activity = Robolectric.buildActivity(DAppBrowserActivity.class, activity.getIntent()).setup().recreate().get();
        web3View = activity.findViewById(ViewIds.web3View);
        enterUrl("dapp.example/farm");
        tap(activity.findViewById(R.id.btnBrowserAddressBookmark));
        // Moving to another page first means the final load of /farm can only come from the
        // bookmark.
        enterUrl("dapp.example/other");

        // Type 1 opens the bookmark list, matching the mapping the menu test checks (1 bookmarks,
        // 2 history).
        WebSavedItemRouter.Companion.openWebSavedItem(activity, 1);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        WebSavedItemActivity saved = Robolectric.buildActivity(WebSavedItemActivity.class, open).setup().get();
        RecyclerView list = saved.findViewById(R.id.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the saved-item screen's result code and intent back to the browser, as the system
        // would when it closes.
        shadowOf(activity).receiveResult(open, shadowOf(saved).getResultCode(), shadowOf(saved).getResultIntent());

        assertEquals("https://dapp.example/farm", shadowOf(web3View).getLastLoadedUrl());
    }

    @Test
    public void headerMenuEntriesDoTheirJobs() throws Exception {
        // Two history entries, so both back and forward have somewhere to go.
        shadowOf(web3View).pushEntryToHistory("https://dapp.example/a");
        shadowOf(web3View).pushEntryToHistory("https://dapp.example/b");
        tap(menu(R.id.btnBrowserMenuBack));
        tap(menu(R.id.btnBrowserMenuRefresh));
        tap(menu(R.id.btnBrowserMenuNext));
        // The list order is back, forward, reload, and each must have been invoked exactly once.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(shadowOf(web3View).getGoBackInvocations(),
                shadowOf(web3View).getGoForwardInvocations(), shadowOf(web3View).getReloadInvocations()));
        menu(R.id.btnBrowserMenuShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share chooser wraps the real share intent in EXTRA_INTENT; its text is the current
        // page, /b.
        assertEquals("https://dapp.example/b", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        menu(R.id.btnBrowserClearCache).performClick();
        // Clearing the cache asks first; the positive button confirms.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        assertTrue(shadowOf(web3View).wasClearCacheCalled());
        int[] lists = {R.id.btnBrowserMenuListBookmark, R.id.btnBrowserMenuListHistory};
        for (int type = 1; type <= 2; type++) {
            menu(lists[type - 1]).performClick();
            Intent list = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Class name and type extra are joined into one string, so a single assertion checks
            // both; type runs 1 to 2 and indexes the array at type - 1.
            assertEquals(WebSavedItemActivity.class.getName() + type, list.getComponent().getClassName() + list.getIntExtra("type", 0));
        }
        menu(R.id.btnBrowserMenuAutoSign).performClick();
        Intent gate = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with no data from the gate screen turns auto-sign on, which the message text
        // then shows.
        shadowOf(activity).receiveResult(gate, android.app.Activity.RESULT_OK, null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto_sign_is_on), ((TextView) activity.findViewById(R.id.txtAutoSignMsg)).getText().toString());
        menu(R.id.btnBrowserMenuClose).performClick();
        // Close finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** Opens the header's menu (its button) when closed, and finds an entry in it. */
    View menu(int id) {
        // getLatestPopupWindow is null before the first open, and a click may dismiss the popup,
        // so the menu is reopened whenever it is missing or hidden.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            tap(activity.findViewById(R.id.btnBrowserMenu));
            shadowOf(Looper.getMainLooper()).idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void personalSignAndEthSignReturnTheWalletsSignature() throws Exception {
        byte[] hello = "hello".getBytes(StandardCharsets.UTF_8);
        String[] methods = {"signPersonalMessage", "signMessage"};
        // The loop index doubles as the callback id, so the two replies are told apart.
        for (int id = 0; id < methods.length; id++) {
            pageCalls(methods[id], id, Numeric.toHexString(hello));
            slide(sheet("SIGN_MESSAGE").findViewById(ViewIds.slideToAct));
            // Signed: the success animation plays; its last frame hands the signature on.
            BigInteger key = Sign.signedPrefixedMessageToKey(hello, signature(answer(id)));
            assertEquals(wallet.getAddress(), "0x" + Keys.getAddress(key));
        }
    }

    @Test
    public void anOrderPrefixedTextThatIsNotAnOrderIsSignedAsText() throws Exception {
        // Text starting with the order prefix but not holding an order must still come back as an
        // ordinary prefixed-message signature.
        byte[] text = "TOMOX_ORDER:hello".getBytes(StandardCharsets.UTF_8);
        pageCalls("signMessage", 13, Numeric.toHexString(text));
        slide(sheet("SIGN_MESSAGE").findViewById(ViewIds.slideToAct));
        BigInteger key = Sign.signedPrefixedMessageToKey(text, signature(answer(13)));
        assertEquals(wallet.getAddress(), "0x" + Keys.getAddress(key));
    }

    @Test
    public void rejectedPersonalSignAnswersThePageWithAnError() throws Exception {
        pageCalls("signPersonalMessage", 8, "0x6869");
        // Backing out of the sheet rejects the request; the page's callback gets "Canceled" in the
        // error slot and null as the result.
        sheet("SIGN_MESSAGE").findViewById(ViewIds.btnBack).performClick();
        await(() -> String.valueOf(shadowOf(web3View).getLastEvaluatedJavascript()).contains("executeCallback(8, \"Canceled\", null)"));
    }

    @Test
    public void typedDataIsAnsweredWithTheWalletsSignature() throws Exception {
        pageCalls("signTypedMessage", 9, "[{\"type\":\"string\",\"name\":\"message\",\"value\":\"Hi\"}]");
        // Typed data is confirmed with a dialog's positive button instead of the slider.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        // Expected hash: sha3 over the schema hash of "string message" followed by the value hash
        // of "Hi"; cleanHexPrefix leaves one "0x" at the front of the joined hex. The hash is
        // signed without the message prefix.
        byte[] hash = Hash.sha3(Numeric.hexStringToByteArray(Hash.sha3String("string message") + Numeric.cleanHexPrefix(Hash.sha3String("Hi"))));
        BigInteger key = Sign.signedMessageHashToKey(hash, signature(answer(9)));
        assertEquals(wallet.getAddress(), "0x" + Keys.getAddress(key));
    }

    @Test
    public void sendTransactionSendsOnTheNodeAndReturnsTheHash() throws Exception {
        // Funds twice the amount sent.
        fund(wallet.getAddress(), ETHER.multiply(BigInteger.valueOf(2)), null);
        String to = Credentials.create(Keys.createEcKeyPair()).getAddress();
        // Only the recipient and value are set here; the last argument carries call data, which
        // the token test fills with an encoded transfer.
        pageCalls("signTransaction", 10, to, Numeric.toHexStringWithPrefix(ETHER), "", "", "", "");
        // The slider is moved only after the sheet shows the balance.
        slide(armed(sheet("SIGN_TRANSACTION")));

        // The reply is the transaction hash; the node's copy of that transaction must have the
        // requested recipient and value.
        org.web3j.protocol.core.methods.response.Transaction sent =
                node.ethGetTransactionByHash(answer(10)).send().getTransaction().get();
        assertEquals(to, sent.getTo());
        assertEquals(ETHER, sent.getValue());
    }

    @Test
    public void sendTransactionAboveTheBalanceIsRefused() throws Exception {
        fund(wallet.getAddress(), ETHER, null);
        // Asks for ten units against a balance of one.
        pageCalls("signTransaction", 11, wallet.getAddress(), Numeric.toHexStringWithPrefix(ETHER.multiply(BigInteger.TEN)), "", "", "", "");
        slide(armed(sheet("SIGN_TRANSACTION")));
        await(() -> "Insufficient balance!".equals(ShadowToast.getTextOfLatestToast()));
        // A transaction count of zero shows that nothing reached the node.
        assertEquals(BigInteger.ZERO, node.ethGetTransactionCount(wallet.getAddress(), DefaultBlockParameterName.LATEST).send().getTransactionCount());
    }

    @Test
    public void tokenTransferRequestMovesTokens() throws Exception {
        fund(wallet.getAddress(), ETHER, null);
        // A call from the node's account to the token contract moving ten units of the token to
        // the wallet; fund asserts the call succeeded.
        fund(TOKEN, BigInteger.ZERO, transfer(wallet.getAddress(), ETHER.multiply(BigInteger.TEN)));
        String to = Credentials.create(Keys.createEcKeyPair()).getAddress();
        // Zero coin value with transfer data sent to the token contract, which the browser shows
        // in its token-transaction sheet.
        pageCalls("signTransaction", 12, TOKEN, "0x0", "", "", "", transfer(to, ETHER.multiply(BigInteger.valueOf(3))));
        slide(armed(sheet("SIGN_TRC20_TRANSACTION")));
        // Waits for the browser's reply before reading the recipient's token balance.
        answer(12);
        assertEquals(ETHER.multiply(BigInteger.valueOf(3)), tokenBalance(to));
    }

    /** Types into the URL bar and presses Enter. */
    void enterUrl(String text) {
        EditText url = activity.findViewById(R.id.edtUrl);
        url.setText(text);
        // Only the Enter key-down is dispatched; the bar reacts to that alone.
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the injected provider script does for a signing request: a call on the JS bridge. */
    void pageCalls(String method, Object... args) throws Exception {
        // The object the view registered under the bridge name, reached just as page script would.
        Object bridge = shadowOf(web3View).getJavascriptInterface(Web3View.BRIDGE_NAME);
        for (Method call : bridge.getClass().getMethods()) {
            // Every public method with that name is invoked with the same arguments, so an
            // overload with a different parameter list would make invoke throw.
            if (call.getName().equals(method)) {
                // Lets the call through even when the bridge's class itself is not public.
                call.setAccessible(true);
                call.invoke(bridge, args);
            }
        }
        // Runs what the bridge call posted to the main thread, such as showing a sheet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signing sheet shown under the tag, once its view exists. */
    View sheet(String tag) throws InterruptedException {
        // Waits for the fragment and its view both, so requireView cannot throw.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** The sheet's slider, once the sheet shows the wallet's balance (the slider is armed then). */
    static View armed(View sheet) throws InterruptedException {
        // The message view being non-empty is taken as the sign that the slider is ready.
        await(() -> ((TextView) sheet.findViewById(ViewIds.txtMessage)).length() > 0);
        return sheet.findViewById(ViewIds.slideToAct);
    }

    /** The value the browser hands back to the page's callback. */
    String answer(int callbackId) throws InterruptedException {
        // The prefix holds the id, a null error and the opening quote; the comma after the id
        // keeps id 1 from matching a reply for id 10. For "window.executeCallback(10, null,
        // \"0xab\")" the result is 0xab.
        String prefix = "window.executeCallback(" + callbackId + ", null, \"";
        await(() -> String.valueOf(shadowOf(web3View).getLastEvaluatedJavascript()).startsWith(prefix));
        String script = shadowOf(web3View).getLastEvaluatedJavascript();
        // The value ends at the last quote in the script.
        return script.substring(prefix.length(), script.lastIndexOf('"'));
    }

    static Sign.SignatureData signature(String hex) {
        byte[] sig = Numeric.hexStringToByteArray(hex);
        // A 65-byte signature: bytes 0 to 31 are r, 32 to 63 are s, and byte 64 is v.
        return new Sign.SignatureData(sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
    }

    /** Sends value and data from the node's first unlocked account and waits for the receipt. */
    void fund(String to, BigInteger value, String data) throws Exception {
        // The node's first account must be unlocked to send this way; the null nonce lets the node
        // pick it.
        String from = node.ethAccounts().send().getAccounts().get(0);
        String hash = node.ethSendTransaction(new Transaction(from, null, BigInteger.valueOf(250_000_000L),
                BigInteger.valueOf(200_000), to, value, data)).send().getTransactionHash();
        assertNotNull(hash);
        // The receipt is read right after sending, so the node must have mined the transaction by
        // then, or get() throws.
        assertTrue(node.ethGetTransactionReceipt(hash).send().getTransactionReceipt().get().isStatusOK());
    }

    static String transfer(String to, BigInteger amount) {
        // ABI call data for transfer(address, uint256) with no declared outputs.
        return FunctionEncoder.encode(new Function("transfer", Arrays.asList(new Address(to), new Uint256(amount)),
                Collections.emptyList()));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    BigInteger tokenBalance(String holder) throws Exception {
        Function balanceOf = new Function("balanceOf", Collections.singletonList(new Address(holder)),
                Collections.singletonList(new TypeReference<Uint256>() {}));
        // A read-only call to the token contract; the result decodes as one uint256.
        String result = node.ethCall(Transaction.createEthCallTransaction(holder, TOKEN, FunctionEncoder.encode(balanceOf)),
                DefaultBlockParameterName.LATEST).send().getValue();
        return (BigInteger) FunctionReturnDecoder.decode(result, balanceOf.getOutputParameters()).get(0).getValue();
    }

    static void slide(View slider) {
        // All three events share one timestamp; the width is floored at 1 so an unmeasured slider
        // still moves at least a pixel.
        long t = SystemClock.uptimeMillis();
        int end = Math.max(slider.getWidth(), 1);
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, end, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, end, 0, 0));
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up at (1, 1) go through the view's touch handling, unlike performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0));
    }

    /** Runs the main looper until the condition holds; the node answers on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each advancing the looper's clock by 100 ms and sleeping 10 ms of real
        // time so other threads can deliver.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // If the condition still fails after the last round, the test fails here.
        assertTrue(condition.getAsBoolean());
    }
}
