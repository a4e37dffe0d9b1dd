/*
 * Robolectric tests that open HomeActivity on the wallet store HomeScreens.watchHolder prepares,
 * then check the token list, the applications cell, the reward cell, the periodic balance refresh
 * and a token's sheets. Tests that need coin send ether from the first account of a JSON-RPC node,
 * at the host named by the wallet.local.host system property on port 8545. Each test then polls
 * with HomeScreens.await until the screen shows the expected text, since the node and API answer
 * on other threads. rows turns the token cell into "first third" strings, and several tests use it
 * as their polling condition.
 */
package com.alrobex.wallet.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.candidate.model.TokenItem;
import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.StaticViewPager;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.ui.tomomaster.Voter;

import java.math.BigDecimal;
import java.math.BigInteger;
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
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.http.HttpService;

/** Home as the splash opens it for a stored wallet: the coin from the node, tokens from the API. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /**
     * Runs before every test, so each one starts on a new Realm file with HOLDER watched and
     * active; a test that wants another wallet overrides this afterwards.
     */
    @Before
    public void setUp() {
        HomeScreens.watchHolder();
    }

    /**
     * Returns an empty list rather than failing while the cell is not bound yet, so an await
     * condition built on it keeps polling instead of throwing; a row named "Tether USD" whose
     * third text is "X" becomes "Tether USD X".
     */
    static List<String> rows(HomeActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The token-list type constant is used here as the adapter position of the cell to read.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(HomeActivity.Companion.getTokenListType());
        if (holder == null) {
            return rows;
        }
        ViewGroup assets = holder.itemView.findViewById(R.id.containerAssets);
        for (int i = 0; i < assets.getChildCount(); i++) {
            View row = assets.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtFirst)).getText() + " " + ((TextView) row.findViewById(R.id.txtThird)).getText());
        }
        return rows;
    }

    @Test
    public void showsTheNodeBalanceAndTheApiTokens() throws Exception {
        Web3j node = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
        // The node signs the transfer itself with the from account, so it must expose an unlocked
        // first account.
        String funder = node.ethAccounts().send().getAccounts().get(0);
        // Sends 10^18 wei, one coin, with a 20 gwei gas price and the 21000 gas limit of a plain
        // transfer; a null nonce leaves numbering to the node.
        node.ethSendTransaction(Transaction.createEtherTransaction(funder, null, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), HomeScreens.HOLDER, BigInteger.TEN.pow(18))).send();
        // The expected text is taken from the balance after the transfer, not from the one coin
        // sent, because HOLDER keeps whatever earlier runs sent it.
        BigInteger wei = node.ethGetBalance(HomeScreens.HOLDER, DefaultBlockParameterName.LATEST).send().getBalance();
        // Dividing by a power of ten always ends, so BigDecimal.divide without a scale cannot
        // throw here; 10^18 wei gives 1 before formatting to four places.
        String coin = EtherConverter.INSTANCE.formatDecimal(new BigDecimal(wei).divide(BigDecimal.TEN.pow(18)), 4);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The coin's balance is the node's; the token rows are the ones the API lists for the holder,
        // with what the node's token holds for it (stubs/chain gives it 1,250 USDT).
        String usdt = "Tether USD " + EtherConverter.INSTANCE.formatDecimal(new BigDecimal(1250), 4);
        // The coin row is found by its ending, because only its balance is known here, not its
        // title.
        HomeScreens.await(() -> rows(activity).contains(usdt) && rows(activity).stream().anyMatch(r -> r.endsWith(" " + coin)));
        assertTrue(rows(activity).contains(usdt));
    }

    @Test
    public void listsTheApiApplicationsAndTheBrowserAndEachOpens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int dapps = HomeActivity.Companion.getDappsType();
        // A one-element array lets the lambda hand the found container out, since captured locals
        // must be effectively final.
        ViewGroup[] rows = new ViewGroup[1];
        HomeScreens.await(() -> {
            // The cell may be off screen; scrolling makes the list bind it, and until then
            // findViewHolderForAdapterPosition returns null.
            list.scrollToPosition(dapps);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(dapps);
            // Waits until the container has more than two rows before reading it.
            return holder != null && (rows[0] = holder.itemView.findViewById(ViewIds.containerApplication)).getChildCount() > 2;
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows[0].getChildCount(); i++) {
            View row = rows[0].getChildAt(i);
            titles.add(((TextView) row.findViewById(ViewIds.txtDAppTitle)).getText().toString());
            HomeScreens.tap(row.findViewById(ViewIds.container));
            Intent[] opened = new Intent[1];
            // Taking the started intent clears it, so each row's tap is matched by its own intent
            // and not by the previous row's.
            HomeScreens.await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        }
        // The API's applications of this network, then the browser entry.
        assertEquals(Arrays.asList("Vote Portal", "Token Swap", "Bridge", "Lending",
                activity.getString(R.string.dapp_browser).toUpperCase()), titles.subList(titles.size() - 5, titles.size()));
    }

    @Test
    public void theRewardCellShowsTheStakeAndVotesOfTheApi() throws Exception {
        // The vote is cast before the activity starts, so the stake is already there on the first
        // load.
        new Voter().vote(Voter.HUNDRED);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls until the detail view exists and holds text, because it is filled only after the
        // API answers.
        HomeScreens.await(() -> activity.findViewById(R.id.txtDetail1) != null && ((TextView) activity.findViewById(R.id.txtDetail1)).length() > 0);
        assertEquals("You stake 100 TOMO (votes: 1)", ((TextView) activity.findViewById(R.id.txtDetail1)).getText().toString());
    }

    /**
     * Two UUIDs give 64 hex digits once the dashes are gone, and the first 40 make the 20-byte
     * address.
     */
    @Test
    public void theRefreshAfterATransferShowsTheNewBalance() throws Exception {
        // A fresh address, so no other test's transfers change what it holds.
        String fresh = "0x" + (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, 40);
        new AccountQuery().watchWallet(fresh, "Fresh", null);
        // Makes the fresh address the active wallet instead of HOLDER, so Home opens on it.
        AppSettings.Companion.init(RuntimeEnvironment.getApplication()).setActiveWallet(fresh);
        Web3j node = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
        String funder = node.ethAccounts().send().getAccounts().get(0);
        node.ethSendTransaction(Transaction.createEtherTransaction(funder, null, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), fresh, BigInteger.TEN.pow(18))).send();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String one = EtherConverter.INSTANCE.formatDecimal(BigDecimal.ONE, 4);
        // Polls for the first funding, 1 formatted to four places, before the second transfer, so
        // the later wait can only pass through a refresh.
        HomeScreens.await(() -> rows(activity).stream().anyMatch(r -> r.endsWith(" " + one)));

        // Sends 10^18 / 2 = 5×10^17 wei, half a coin, so the balance goes from 1 to 1.5.
        node.ethSendTransaction(Transaction.createEtherTransaction(funder, null, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), fresh, BigInteger.TEN.pow(18).divide(BigInteger.TWO))).send();
        // Home reads the node again every 5 s while it is on screen.
        String oneAndAHalf = EtherConverter.INSTANCE.formatDecimal(new BigDecimal("1.5"), 4);
        HomeScreens.await(() -> rows(activity).stream().anyMatch(r -> r.endsWith(" " + oneAndAHalf)));
    }

    /** A token's sheets, for a token whose total supply the API left out: the info page's back button leads back. */
    @Test
    public void aTokenSheetsInfoPageWithoutTotalSupplyGoesBack() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TokenItem token = new TokenItem(new TokenWithBalance(HomeScreens.HOLDER, "WTT", HomeScreens.HOLDER, "0", null, 18,
                "Wallet Test Token", "", "TRC21", 0.0, true, false, 88));
        List<DialogFragment> sheets = Arrays.asList(AddressDetailFragment.Companion.newInstance(token, item -> { }),
                ActionSheetDialog.Factory.create(token, new ActionSheetDialog.TokenDetailCallback() {
                    public void onFirstAction(TokenItem item) { }
                    public void onSecondAction(TokenItem item) { }
                }));
        for (DialogFragment sheet : sheets) {
            // The same tag is reused safely because each sheet is dismissed at the end of its turn
            // before the next one is shown.
            sheet.show(activity.getSupportFragmentManager(), "addressDetail");
            // Idling the main looper lets the dialog be created, so getDialog is not null on the
            // next line.
            shadowOf(Looper.getMainLooper()).idle();
            View root = sheet.getDialog().findViewById(ViewIds.viewPager).getRootView();
            StaticViewPager pager = root.findViewById(ViewIds.viewPager);
            // Measures and lays out the root at 1080×1920, so the views have a size and tap's
            // touch at (1,1) lands inside them.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            HomeScreens.tap(root.findViewById(ViewIds.imgTokenInfo));
            // The info button moves the pager to page 1, and the back button must return it to
            // page 0.
            assertEquals(1, pager.getCurrentItem());
            HomeScreens.tap(root.findViewById(ViewIds.tokenInfoBtnBack));
            // The sheet's class name is the failure message, so a failure shows which of the two
            // sheets did not go back.
            assertEquals(sheet.getClass().getSimpleName(), 0, pager.getCurrentItem());
            sheet.dismiss();
        }
    }
}
