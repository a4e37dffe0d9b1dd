/*
 * Runs the send and execution screens against a live local node and a local HTTP API, then checks
 * the results on the chain itself through web3j. Before each test, storeWallet saves a fresh key
 * pair in the secret store and makes it the active wallet. fund sends coin or contract call data
 * from the node's first account to set up balances. The screens get their answers on other
 * threads, so every wait goes through waitUntil or settle, which keep idling the main looper while
 * they poll. scan hands a code to the QR reader's listener as if the camera had read it, while
 * slide and tap dispatch touch events to drive the slider and the keys.
 */
package com.alrobex.wallet.ui.sendToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.candidate.model.SendTransactionViewModel;
import app.candidate.model.TokenItem;
import app.chain.util.EtherConverter;
import app.navigation.SendTokenNavigator;
import app.navigation.TransactionExecuteNavigator;
import app.storage.AppSettings;
import app.token.account.AccountTokenInteractor;
import app.wallet.secret.WalletSecretInteractor;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.TWSlider;
import com.alrobex.wallet.model.pojo.token.AccountToken2;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.ui.home.HomeActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.tomomaster.Voter;
import com.alrobex.wallet.ui.transactionExecute.TransactionExecuteActivity;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.ContractUtils;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthTransaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/**
 * The send jobs against the local node (stubs/chain, on wallet.local.host:8545): the send screen hands a
 * native transfer with a message to the execution screen, which sends it and polls the receipt;
 * a token picked after a typed recipient, from home to the receipt; the send screen's
 * insufficient-balance error; a scanned payment code; a scanned contract call, sent on the node with its
 * hash posted to the request's submit URL; a propose request above the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTokenFlowTest {
    /**
     * One whole coin in wei, 10^18; the amounts below are multiples of it.
     */
    private static final BigInteger ETHER = BigInteger.TEN.pow(18);
    /**
     * Gas price for fund's transactions: 250,000,000 wei, which is 0.25 gwei.
     */
    private static final BigInteger GAS_PRICE = BigInteger.valueOf(250_000_000L);
    /** A token of the wallet API's data files, also stored in the account's token list. */
    private static final String OTHER_TOKEN = "0x2eaa73bd0db20c64f53febea7b5f5e5bccc7fb8b";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The host comes from the wallet.local.host system property. If the property is unset, the URL
     * contains the text "null" and every call to the node fails.
     */
    private final Web3j node = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
    /**
     * Replaced before each test, so each test starts with an unfunded wallet until it calls fund.
     */
    private Credentials wallet;

    @Before
    public void storeWallet() throws Exception {
        AndroidKeyStoreProvider.install();
        wallet = Credentials.create(Keys.createEcKeyPair());
        // Written as 64 hex digits, zero-padded and without a prefix, so a key with leading zero
        // bytes keeps its full length.
        String key = Numeric.toHexStringNoPrefixZeroPadded(wallet.getEcKeyPair().getPrivateKey(), 64);
        // Stored under the wallet's address, and that same address is then made active, so the
        // screens sign with this key.
        new WalletSecretInteractor().saveWallet(wallet.getAddress(), new StringBuilder(), new StringBuilder(key));
        AppSettings.Companion.init(context).setActiveWallet(wallet.getAddress());
    }

    @Test
    public void sendsNativeCoinWithMessageAndPollsTheReceipt() throws Exception {
        // Five coins, enough for the one-coin send plus its fee.
        fund(wallet.getAddress(), ETHER.multiply(BigInteger.valueOf(5)), null);
        String to = Credentials.create(Keys.createEcKeyPair()).getAddress();
        // A payment link, as a QR code or push brings it: recipient, amount and message.
        Intent intent = new Intent(context, SendTokenActivity.class)
                .putExtra(SendTokenNavigator.Companion.getModelKey(), "alrobex:" + to + "?amount=1&message=hello")
                .putExtra(SendTokenNavigator.Companion.getAddressKey(), "")
                .putExtra(SendTokenNavigator.Companion.getFlagKey(), SendTokenNavigator.Companion.getRequestCodeFive());
        // The link starts the screen on its confirmation, and idling lets the header and slider
        // settle before they are checked.
        SendTokenActivity send = Robolectric.buildActivity(SendTokenActivity.class, intent).setup().get();
        idle();
        // The link's transfer is of the network's own coin, which the header names.
        assertEquals(context.getString(R.string.send) + " " + TokenWithBalance.Companion.getCurrentToken(context).getName(),
                ((TextView) send.findViewById(R.id.headerTitle)).getText().toString());

        // The slide does not send anything itself; it hands off to the execution screen, whose
        // start waitForStartedActivity polls for.
        slide(send.findViewById(R.id.slideToAct));
        Intent execute = waitForStartedActivity(send);
        String json = execute.getStringExtra(TransactionExecuteNavigator.Companion.getModelKey());
        // The model travels as JSON in the intent, and the link's amount of 1 arrives as 10^18
        // wei.
        SendTransactionViewModel model = SendTransactionViewModel.Factory.fromJson(json);
        assertEquals("hello", model.getMessage());
        assertEquals(ETHER.toString(), model.getAmountWei());
        String key = Numeric.toHexStringNoPrefix(wallet.getEcKeyPair().getPrivateKey());
        // The serialized model must not contain the private key's hex, so the execution screen has
        // to read the key from the secret store.
        assertFalse("the key left the secret store", json.contains(key));

        // The execute intent is replayed into a real activity, which sends the transaction and
        // then polls for its receipt until the status reads completed.
        TransactionExecuteActivity screen = Robolectric.buildActivity(TransactionExecuteActivity.class, execute).setup().get();
        assertEquals("You are sending 1 " + model.getToken().getSymbol() + ". hello", ((TextView) screen.findViewById(R.id.txtTransactionContent)).getText().toString());
        TextView status = screen.findViewById(R.id.txtTransactionStatus);
        waitUntil(() -> context.getString(R.string.completed).contentEquals(status.getText()));

        // The screen keeps the transaction hash as the See more button's tag; here it is used to
        // read the sent transaction back from the node.
        String txHash = (String) screen.findViewById(R.id.btnSeeMore).getTag();
        EthTransaction tx = node.ethGetTransactionByHash(txHash).send();
        assertEquals(to, tx.getTransaction().get().getTo());
        assertEquals(ETHER, tx.getTransaction().get().getValue());
        // The message is sent as the transaction's input data: the UTF-8 bytes of "hello" as
        // 0x-prefixed hex.
        assertEquals(Numeric.toHexString("hello".getBytes("UTF-8")), tx.getTransaction().get().getInput());

        // With a wallet whose key can't be read, the screen shows the failure instead of loading on.
        AppSettings.Companion.init(context).setActiveWallet(to);
        // The same execute intent is reused; only the active wallet has changed, to an address
        // with no stored key.
        TransactionExecuteActivity failed = Robolectric.buildActivity(TransactionExecuteActivity.class, execute).setup().get();
        TextView failure = failed.findViewById(R.id.txtTransactionStatus);
        waitUntil(() -> context.getString(R.string.error3).contentEquals(failure.getText()));
    }

    @Test
    public void sendsATokenPickedAfterTheTypedRecipient() throws Exception {
        HomeScreens.watchHolder();
        String holder = new Voter().wallet.getAddress();
        // The token contract's address is computed from the node's tenth account at nonce 0, the
        // address that account's first deployment takes.
        String tokenAddress = ContractUtils.generateContractAddress(node.ethAccounts().send().getAccounts().get(9), BigInteger.ZERO);
        // Zero value with encoded transfer data calls the contract and gives the holder 10 tokens.
        // fund asserts the receipt status, so a failed call stops the test here.
        fund(tokenAddress, BigInteger.ZERO, transfer(holder, ETHER.multiply(BigInteger.TEN)));
        // The account's stored tokens (its first read stores the coin alone), then the node's token and another.
        AccountTokenInteractor store = new AccountTokenInteractor();
        store.getCurrentAccountToken();
        // The second read returns the stored row, whose data is a JSON array of TokenItem.
        AccountToken2 row = store.getCurrentAccountToken();
        List<TokenItem> tokens = new ArrayList<>(Arrays.asList(new Gson().fromJson(row.getData(), TokenItem[].class)));
        // The node's token has 18 decimals and the other token has 6, so both decimal scales
        // appear in the list.
        tokens.add(new TokenItem(new TokenWithBalance(tokenAddress, "WTT", tokenAddress, "0", "0", 18, "Wallet Test Token",
                "", "TRC20", 0.0, true, false, 88)));
        tokens.add(new TokenItem(new TokenWithBalance(OTHER_TOKEN, "USDT", OTHER_TOKEN, "0", "0", 6, "Tether USD",
                "", "TRC21", 0.0, true, false, 88)));
        row.setData(new Gson().toJson(tokens));
        // Writes the row back with three tokens, which the send screen's list must then show.
        store.create(row, null);
        String to = Credentials.create(Keys.createEcKeyPair()).getAddress();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The scan button starts the send screen; its intent is taken from the home screen's
        // started activities and built into a real activity.
        home.findViewById(R.id.scanBtn).performClick();
        SendTokenActivity send = Robolectric.buildActivity(SendTokenActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = send.findViewById(R.id.tokenRecyclerView);
        // Three rows: the coin and the two tokens added above.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The rows lie on a dark background, so their text is white.
        assertEquals(context.getColor(R.color.c_white),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtFirst)).getCurrentTextColor());
        ((EditText) send.findViewById(R.id.edtRecipientAddress)).setText(to);
        // Measuring and laying out at 1000 x 1000 gives the row at position 1 a bound view with
        // real bounds for the touch at (1,1).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Position 1 holds the node's token, the first one added after the coin. Picking it shows
        // that token's balance of 10 in the message line.
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container));
        waitUntil(() -> send.findViewById(R.id.txtMessage) != null
                && "10".contentEquals(((TextView) send.findViewById(R.id.txtMessage)).getText()));
        // Key 3 enters an amount of 3 tokens; Continue then moves on to the step with the slider.
        tap(send.findViewById(R.id.keyboard3));
        send.findViewById(R.id.btnContinue).performClick();
        idle();
        slide(send.findViewById(R.id.slideToAct));

        TransactionExecuteActivity screen = Robolectric.buildActivity(TransactionExecuteActivity.class, waitForStartedActivity(send)).setup().get();
        TextView status = screen.findViewById(R.id.txtTransactionStatus);
        waitUntil(() -> context.getString(R.string.completed).contentEquals(status.getText()));
        assertEquals("You are sending 3 WTT. ", ((TextView) screen.findViewById(R.id.txtTransactionContent)).getText().toString());
        // Three tokens at 18 decimals are 3 * 10^18 base units.
        assertEquals(ETHER.multiply(BigInteger.valueOf(3)), tokenBalance(tokenAddress, to));
        // The holder also paid the token's transfer fee, 0.01 of it, to its issuer.
        assertEquals(new BigInteger("6990000000000000000"), tokenBalance(tokenAddress, holder));
    }

    @Test
    public void amountAboveTheBalanceShowsTheError() throws Exception {
        // The model is built directly rather than parsed from a link, with only a recipient and
        // the native token set.
        SendTransactionViewModel model = new SendTransactionViewModel();
        model.setToAddress(Credentials.create(Keys.createEcKeyPair()).getAddress());
        model.setToken(TokenWithBalance.Companion.createTomoToken());
        Intent intent = new Intent(context, SendTokenActivity.class)
                .putExtra(SendTokenNavigator.Companion.getModelKey(), model.toJson())
                .putExtra(SendTokenNavigator.Companion.getFlagKey(), SendTokenNavigator.Companion.getRequestCodeThree());
        SendTokenActivity send = Robolectric.buildActivity(SendTokenActivity.class, intent).setup().get();
        TextView message = send.findViewById(R.id.txtMessage);
        // The wallet holds nothing; the screen shows its balance once the node answers.
        String noBalance = EtherConverter.weiDecimalToEther(BigDecimal.ZERO).toPlainString();
        waitUntil(() -> noBalance.contentEquals(message.getText()));

        // An amount of 5 against a zero balance is more than the wallet holds.
        tap(send.findViewById(R.id.keyboard5));
        // A key press reloads the balance; the reload is let finish before Continue.
        settle();
        // Continue checks the amount against the reloaded balance and writes its error into the
        // same message line that showed the balance.
        send.findViewById(R.id.btnContinue).performClick();
        idle();

        assertEquals(context.getString(R.string.insufficient_amount), message.getText().toString());
    }

    @Test
    public void scannedPaymentCodeOpensTheAmountStep() throws Exception {
        String to = Credentials.create(Keys.createEcKeyPair()).getAddress();
        // A payment-link code carries the recipient, amount and message, so the screen goes past
        // the recipient step to the fragment tagged "amount".
        SendTokenActivity send = scan("alrobex:" + to + "?amount=2&message=hello");
        // Both the fragment and its amount view must exist before anything is read, because the
        // fragment commits asynchronously.
        waitUntil(() -> send.getSupportFragmentManager().findFragmentByTag("amount") != null
                && send.findViewById(R.id.txtTokenAmount) != null);

        assertEquals(to, ((TextView) send.findViewById(R.id.txtAddress)).getText().toString());
        assertEquals("2", ((TextView) send.findViewById(R.id.txtTokenAmount)).getText().toString());
        // The default network's own coin, which takes a message.
        assertEquals(context.getString(R.string.send) + " AlroBex", ((TextView) send.findViewById(R.id.headerTitle)).getText().toString());
        assertEquals("hello", ((TextView) send.findViewById(R.id.txtTransactionMessage)).getText().toString());
    }

    @Test
    public void scannedContractCallShowsItsCallThenSendsItAndPostsTheHash() throws Exception {
        // Starts the local API on port 8546. What the wallet posts to it can be read back below
        // through its submissions path.
        WalletApiServer.start();
        String token = ContractUtils.generateContractAddress(node.ethAccounts().send().getAccounts().get(9), BigInteger.ZERO);
        // One coin pays for the call's gas; the contract then gives the wallet 10 tokens.
        fund(wallet.getAddress(), ETHER, null);
        fund(token, BigInteger.ZERO, transfer(wallet.getAddress(), ETHER.multiply(BigInteger.TEN)));
        // The stand-in's "tx" code: a transfer of one token to this address.
        String to = "0x7e57a11ce0000000000000000000000000000001";
        // Read before the send, so the check below needs only the increase of one token, whatever
        // the address held before.
        BigInteger before = tokenBalance(token, to);
        String api = "http://" + System.getProperty("wallet.local.host") + ":8546/api/governance/";
        SendTokenActivity send = scan("VP-TX-WTT");
        // Waits for the fee, the resolved contract name and the balance line together, because the
        // name shows the loading text until it is resolved.
        HomeScreens.await(() -> send.findViewById(R.id.txtFee) != null
                && ((TextView) send.findViewById(R.id.txtFee)).getText().toString().startsWith("Fee: 0.0000")
                && !context.getString(R.string.loading).contentEquals(((TextView) send.findViewById(R.id.txtContractName)).getText())
                && ((TextView) send.findViewById(R.id.txtMessage)).getText().toString().startsWith("Your balance"));
        assertEquals("Wallet Test Token: transfer", ((TextView) send.findViewById(R.id.txtContractName)).getText().toString());
        // The wallet holds one coin from the funding above.
        assertEquals("Your balance: 1", ((TextView) send.findViewById(R.id.txtMessage)).getText().toString());

        // Show more opens a dialog with the call's data, which must be the encoded transfer of one
        // token to that address.
        send.findViewById(R.id.txtShowMore).performClick();
        idle();
        TextView hex = ShadowDialog.getLatestDialog().findViewById(R.id.txtTransactionHex);
        assertEquals(transfer(to, ETHER), hex.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        slide(send.findViewById(R.id.slideToAct));
        // The screen finishes after the send, and the on-chain balance then shows the one-token
        // increase.
        HomeScreens.await(send::isFinishing);
        assertEquals(before.add(ETHER), tokenBalance(token, to));
        JsonObject posted = null;
        // Reads the API's recorded submissions and keeps the last entry whose signer matches this
        // wallet, ignoring case.
        try (InputStream in = new URL(api + "submissions").openStream()) {
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (wallet.getAddress().equalsIgnoreCase(e.getAsJsonObject().get("signer").getAsString())) posted = e.getAsJsonObject();
            }
        }
        // rawTx is looked up on the node as a transaction hash, which must give a transaction sent
        // to the token contract. If no entry matched, posted is still null and the test fails at
        // this line.
        assertEquals(token, node.ethGetTransactionByHash(posted.get("rawTx").getAsString()).send().getTransaction().get().getTo());
    }

    @Test
    public void proposeAboveTheBalanceIsRefused() throws Exception {
        // One coin with a request for one coin: the amount fits, but not once the fee is added.
        fund(wallet.getAddress(), ETHER, null);
        Intent intent = new Intent(context, SendTokenActivity.class)
                .putExtra(SendTokenNavigator.Companion.getModelKey(), "alrobex:propose?candidate=" + wallet.getAddress()
                        + "&amount=1&submitURL=http://" + System.getProperty("wallet.local.host") + ":8546/api/governance/submit")
                .putExtra(SendTokenNavigator.Companion.getFlagKey(), SendTokenNavigator.Companion.getRequestCodeFive());
        SendTokenActivity send = Robolectric.buildActivity(SendTokenActivity.class, intent).setup().get();
        TextView message = send.findViewById(R.id.txtMessage);
        waitUntil(() -> message.getText().toString().startsWith("Your balance"));

        // One coin is there, but not one coin and the fee.
        slide(send.findViewById(R.id.slideToAct));
        waitUntil(() -> context.getString(R.string.insufficient_amount).contentEquals(message.getText()));
        // After the refusal the screen still shows the slider instead of moving on.
        assertEquals(View.VISIBLE, send.findViewById(R.id.slideToAct).getVisibility());
    }

    @Test
    public void scannedSignAndLoginRequestsPostTheSignatureAndEnd() throws Exception {
        WalletApiServer.start();
        // Both codes take the same path through the screen, and the API records each signature.
        for (String code : new String[] {"VP-SIGN-TERMS", "VP-LOGIN-7F3A"}) {
            SendTokenActivity send = scan(code);
            // slide drags to getWidth(), so it waits for the slider to be laid out; with a width
            // of zero the thumb would not move.
            waitUntil(() -> send.findViewById(R.id.slideToAct) != null && send.findViewById(R.id.slideToAct).getWidth() > 0);
            slide(send.findViewById(R.id.slideToAct));
            // The signature posted, the request ends on its success text and the screen closes.
            waitUntil(send::isFinishing);
            assertEquals(View.VISIBLE, send.findViewById(R.id.containerSignMsgSuccess).getVisibility());
            assertEquals(context.getString(R.string.success), ((TextView) send.findViewById(R.id.txtMessageDone)).getText().toString());
        }
        // A single read of the submissions checks both posts, by matching the signer followed
        // directly by the start of the message in the raw JSON text.
        String recorded;
        try (InputStream in = new URL("http://" + System.getProperty("wallet.local.host") + ":8546/api/governance/submissions").openStream()) {
            recorded = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(recorded, recorded.contains("\"signer\":\"" + wallet.getAddress() + "\",\"message\":\"I accept"));
        assertTrue(recorded, recorded.contains("\"signer\":\"" + wallet.getAddress() + "\",\"message\":\"Sign in"));
    }

    /** Opens the scanner and lets the camera decode the code; the reader hands it to its listener. */
    private SendTokenActivity scan(String code) throws Exception {
        // Permission and camera feature are set before the screen starts, and the wait below
        // confirms the scanner view attached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent intent = new Intent(context, SendTokenActivity.class)
                .putExtra(SendTokenNavigator.Companion.getModelKey(), new SendTransactionViewModel().toJson())
                .putExtra(SendTokenNavigator.Companion.getFlagKey(), SendTokenNavigator.Companion.getRequestCodeFour());
        SendTokenActivity send = Robolectric.buildActivity(SendTokenActivity.class, intent).setup().get();
        ViewGroup scanner = send.findViewById(R.id.scannerContainer);
        // Once it appears, the reader is the scanner container's only child.
        waitUntil(() -> scanner.getChildCount() == 1);
        // The listener field is private to QRCodeReaderView, so it is read by reflection and then
        // called with the code and an empty array of points.
        Field listener = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        listener.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) listener.get(scanner.getChildAt(0))).onQRCodeRead(code, new PointF[0]);
        return send;
    }

    /** Sends value and data from the node's first unlocked account and waits for the receipt. */
    private void fund(String to, BigInteger value, String data) throws Exception {
        // Account 0 sends with a gas limit of 200,000 at GAS_PRICE; null data makes it a plain
        // value transfer.
        String from = node.ethAccounts().send().getAccounts().get(0);
        String hash = node.ethSendTransaction(new Transaction(from, null, GAS_PRICE, BigInteger.valueOf(200_000),
                to, value, data)).send().getTransactionHash();
        assertNotNull(hash);
        // The receipt is read right after sending, which requires the node to mine at once; a
        // missing receipt makes get() throw.
        assertTrue(node.ethGetTransactionReceipt(hash).send().getTransactionReceipt().get().isStatusOK());
    }

    /**
     * ABI-encodes transfer(address,uint256) with no declared outputs. The result serves as call
     * data for fund and as the expected hex of a shown call.
     */
    private static String transfer(String to, BigInteger amount) {
        return FunctionEncoder.encode(new Function("transfer", Arrays.asList(new Address(to), new Uint256(amount)),
                Collections.emptyList()));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private BigInteger tokenBalance(String token, String holder) throws Exception {
        Function balanceOf = new Function("balanceOf", Collections.singletonList(new Address(holder)),
                Collections.singletonList(new TypeReference<Uint256>() {}));
        String result = node.ethCall(Transaction.createEthCallTransaction(holder, token, FunctionEncoder.encode(balanceOf)),
                DefaultBlockParameterName.LATEST).send().getValue();
        java.util.List<Type> values = FunctionReturnDecoder.decode(result, balanceOf.getOutputParameters());
        return (BigInteger) values.get(0).getValue();
    }

    /** Drags the slider's thumb from its start to its end. */
    private static void slide(TWSlider slider) {
        long now = SystemClock.uptimeMillis();
        // The drag runs along the slider's vertical middle, from x = 1 to the full width in one
        // move, with every event at the same timestamp.
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }

    /**
     * Touches at (1,1), near the view's top-left corner, so the view needs a non-zero size for the
     * point to fall inside it.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
    }

    private static Intent waitForStartedActivity(SendTokenActivity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign to a local variable.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void settle() throws InterruptedException {
        // Idles the looper every 50 ms for one second whatever the state, for work that has no
        // visible condition to wait on.
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the node answers on other threads. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 seconds from the first call. The condition is checked after each
        // idle, and the assertion fails with "timed out" once the time has passed.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
