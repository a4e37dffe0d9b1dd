/*
 * Drives FCMService with hand-built Firebase messages while HomeActivity is on screen, then
 * follows what a tap opens. The tests cover a notification's detail, the notification list and its
 * rows, an incoming transaction with its explorer link, and the registration of a new token. push
 * builds the RemoteMessage, and deliverAndTapBanner delivers it, finds the banner on home by its
 * title and taps it. Each test then builds the started activity from the returned intent. Content
 * comes from a local node on port 8545 and a REST API on port 8546, and the tests poll with
 * HomeScreens.await until the screen shows what they expect.
 */
package com.alrobex.wallet.service.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.store.AppConfigurationStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.notification.NotificationDetailActivity;
import com.alrobex.wallet.ui.notification.NotificationListActivity;
import com.alrobex.wallet.ui.transactionView.TransactionViewActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.http.HttpService;

/** Pushes as Firebase hands them to the app's messaging service while home is on screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /** A transaction of the holder's that the API's data holds. */

    private HomeActivity home;

    @Before
    public void setUp() {
        // Runs before HomeActivity is built, so home opens with what it sets up already in place.
        HomeScreens.watchHolder();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** A notification message as Firebase delivers it: title, body and click action, then the data. */
    static RemoteMessage push(String clickAction, String title, String... data) {
        Bundle bundle = new Bundle();
        // The gcm.n. keys make up the notification part that RemoteMessage reads, so
        // getNotification() later returns the title; the remaining keys are the message's data.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", "Tap to see it");
        bundle.putString("gcm.n.click_action", clickAction);
        // data is read in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /** Delivers the message, taps the banner it shows on home and returns the screen it starts. */
    Intent deliverAndTapBanner(RemoteMessage message) {
        // Uses a fresh service instance each time, with onMessageReceived called directly as
        // Firebase would call it.
        Robolectric.setupService(FCMService.class).onMessageReceived(message);
        String title = message.getNotification().getTitle();
        // The banner is found as the TextView carrying the title in home's window; null means it
        // was not shown.
        View banner = find(home.getWindow().getDecorView(), title);
        assertTrue("banner shown", banner != null);
        ((View) banner.getParent()).performClick();
        // The application's shadow records the next activity any component started, here the one
        // the banner opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A depth-first search that returns the first TextView whose text equals text. contentEquals
     * compares the characters, whatever CharSequence type the view holds.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNotificationPushOpensItsDetailWithTheMarkdownRendered() {
        // The data key notification carries JSON with the item's id, by which the detail is
        // fetched.
        Intent intent = deliverAndTapBanner(push("notification", "Network maintenance", "notification", "{\"a\":\"n-102\"}"));

        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.txtContent);
        // The detail is fetched by its id; its markdown is shown as text, the bold marks gone.
        HomeScreens.await(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("RPC nodes are upgraded on Dec 5, 02:00 UTC."));
    }

    @Test
    public void aTrayNotificationOfTheTypeNotificationOpensItsDetailBehindTheGate() {
        new AppConfigurationStore().setAuthenticateToOpenApp(true, null);
        // What tapping the notification Firebase puts in the tray starts: its click action, the message's data.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // An intent with action "notification" and the app's package, as a tray tap on a message
        // with that click action; it must resolve through the manifest to
        // NotificationDetailActivity.
        Intent tap = new Intent("notification").setPackage(app)
                .putExtra("collapse_key", app).putExtra("notification", "{\"a\":\"n-101\"}");
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0);
        assertEquals(NotificationDetailActivity.class.getName(), screen.activityInfo.name);

        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, tap).setup().get();
        // "Passcode to open" is on: the gate asks first, and the detail loads once it lets the user in.
        ShadowActivity.IntentForResult gate = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1804, gate.requestCode);
        // Answering RESULT_OK is what lets the detail go on and fetch its content.
        shadowOf(detail).receiveResult(gate.intent, Activity.RESULT_OK, null);
        TextView content = detail.findViewById(R.id.txtContent);
        HomeScreens.await(() -> content.getText().toString().startsWith("What's new\n"));
    }

    @Test
    public void aPlainPushOpensTheNotificationListWhoseRowOpensItsDetail() throws Exception {
        Intent intent = deliverAndTapBanner(push("news", "Wallet update"));

        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for all four rows; the adapter count is the number of notifications the API
        // returns.
        HomeScreens.await(() -> rows.getAdapter().getItemCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Scrolling and idling binds the row, since findViewHolderForAdapterPosition returns
            // null for a position with no bound view.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            titles.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle)).getText().toString());
        }
        // The API's notifications, the newest first.
        assertEquals(Arrays.asList("Security tips", "New masternode proposed", "Network maintenance", "Wallet update"), titles);

        // The fourth row, Wallet update, opens its detail, whose rendered text must have lost the
        // markdown bold marks.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, detailIntent).setup().get();
        String content = ((TextView) detail.findViewById(R.id.txtContent)).getText().toString();
        assertTrue(content, content.startsWith("What's new\n") && content.contains("Faster token list") && !content.contains("**"));

        // Pulled to refresh: the rows come again from the first page, and paging goes on from it.
        java.lang.reflect.Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(list.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        HomeScreens.await(() -> rows.getAdapter().getItemCount() == 4);
        // After a refresh, the page counter is back at 1.
        assertEquals(1, NotificationListActivity.getPage(list));
    }

    @Test
    public void anIncomingTransactionPushOpensItAndItsHashLinksToTheExplorersTransactionPage() throws Exception {
        // A transfer to the watched holder on the node, whose blocks the API reads.
        Web3j node = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
        // Sends 1500000000000000000 wei (1.5 coin) from the node's first account, with gas price
        // 20000000000 and gas 21000; the returned hash goes into the push data.
        String hash = node.ethSendTransaction(Transaction.createEtherTransaction(node.ethAccounts().send().getAccounts().get(0), null,
                BigInteger.valueOf(20_000_000_000L), BigInteger.valueOf(21000), HomeScreens.HOLDER, new BigInteger("1500000000000000000")))
                .send().getTransactionHash();
        // The data carries the transaction's hash and a network key, and the click action in-tx
        // leads the banner to TransactionViewActivity.
        Intent intent = deliverAndTapBanner(push("in-tx", "Received 1.5 TOMO", "transaction", "{\"hash\":\"" + hash + "\"}", "network", "alrobex"));

        TransactionViewActivity view = Robolectric.buildActivity(TransactionViewActivity.class, intent).setup().get();
        LinearLayout rows = view.findViewById(R.id.container);
        // Waits until there is more than one row, because the second row is the hash row read
        // next.
        HomeScreens.await(() -> rows.getChildCount() > 1);
        View hashRow = rows.getChildAt(1);
        assertEquals(hash, ((TextView) hashRow.findViewById(R.id.txtMessage)).getText().toString());

        // A click on the hash row's container opens a list dialog; item 0 is the choice that
        // starts the explorer page.
        hashRow.findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(menu)).itemClicked(0);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent's data URL must end with /txs/ followed by the hash.
        assertTrue(page.getDataString(), page.getDataString().endsWith("/txs/" + hash));
    }

    @Test
    public void aNewTokenSignsTheWalletsInWithIt() throws Exception {
        String token = "token-" + UUID.randomUUID();
        // onNewToken is called directly with a unique token, so the check cannot match a token
        // from an earlier run.
        Robolectric.setupService(FCMService.class).onNewToken(token);

        URL accounts = new URL("http://" + System.getProperty("wallet.local.host") + ":8546/api/accounts?address=" + HomeScreens.HOLDER);
        // Polls the API's accounts for HOLDER until the new token appears there.
        HomeScreens.await(() -> read(accounts).contains(token));
    }

    /**
     * Reads the whole body as UTF-8 in 4096-char chunks until read returns -1. An IOException
     * becomes an AssertionError, so the method can be used inside await's lambda.
     */
    static String read(URL url) {
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            StringBuilder out = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.append(buffer, 0, n);
            }
            return out.toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
