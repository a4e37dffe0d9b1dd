/*
 * Robolectric tests of TransactionListActivity, each opened with the same empty-array "filter"
 * extra and driven through the HomeScreens wait and tap helpers. The first test waits for a full
 * first page of 20 rows, scrolls to the last row and expects more rows to be appended. The second
 * test first sends one coin through TransactionExecuteActivity and waits for its status to read
 * completed. It then checks that the list's top row shows that send and that its detail dialog is
 * restored after the activity is recreated.
 */
package com.alrobex.wallet.ui.transactionList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.candidate.model.SendTransactionViewModel;
import app.chain.util.EtherConverter;
import app.navigation.TransactionExecuteNavigator;

import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.home.TransactionDetailDialog;
import com.alrobex.wallet.ui.tomomaster.Voter;
import com.alrobex.wallet.ui.transactionExecute.TransactionExecuteActivity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;

/** The full transaction list from home's "see more": 20 per page, the next page on scrolling down. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListPagingTest {

    @Before
    public void setUp() {
        HomeScreens.watchHolder();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionListActivity.class);
        intent.putExtra("filter", "[]");
        TransactionListActivity activity = Robolectric.buildActivity(TransactionListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter starts out short, so this waits until a full page of 20 rows is in before
        // scrolling. Scrolling earlier would reach the end of a partial list.
        HomeScreens.await(() -> list.getAdapter().getItemCount() >= 20);

        // Moving to the last adapter position is the scroll-to-the-end that should make the list
        // ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);

        // The holder has more than one page of transactions: the second page is appended.
        HomeScreens.await(() -> list.getAdapter().getItemCount() > 20);
        // The await above already fails the test on timeout, so this check only repeats it for the
        // reader.
        assertTrue(list.getAdapter().getItemCount() > 20);
    }

    /** A new user's coin send, made in the app, heads the list the API reads from the node's blocks. */
    @Test
    public void aSendMadeInTheAppIsAtTheTop() throws Exception {
        // The Voter instance is not kept: only the side effects of its constructor matter to this
        // test.
        new Voter();
        Context context = RuntimeEnvironment.getApplication();
        // A freshly generated key gives a recipient with no earlier history, so the top row's
        // address can only come from this send.
        String to = Credentials.create(Keys.createEcKeyPair()).getAddress();
        SendTransactionViewModel model = new SendTransactionViewModel();
        model.setToAddress(to);
        model.setAmountWei(BigDecimal.ONE.movePointRight(18).toBigInteger().toString());
        model.setGasPriceWei("250000000");
        // 21000 is the gas a plain value transfer uses.
        model.setGasLimitWei("21000");
        model.setToken(TokenWithBalance.Companion.createTomoToken());
        // The model travels as JSON under the navigator's model key; the execute flag set to true
        // makes the screen send the transaction itself.
        Intent send = new Intent(context, TransactionExecuteActivity.class)
                .putExtra(TransactionExecuteNavigator.Companion.getModelKey(), model.toJson())
                .putExtra(TransactionExecuteNavigator.Companion.getExecuteKey(), true);
        TransactionExecuteActivity screen = Robolectric.buildActivity(TransactionExecuteActivity.class, send).setup().get();
        TextView status = screen.findViewById(R.id.txtTransactionStatus);
        // contentEquals compares the TextView's CharSequence with the completed string, so the
        // list is only opened once the send has finished.
        HomeScreens.await(() -> context.getString(R.string.completed).contentEquals(status.getText()));

        ActivityController<TransactionListActivity> controller = Robolectric.buildActivity(TransactionListActivity.class,
                new Intent(context, TransactionListActivity.class).putExtra("filter", "[]")).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The first row once the first page is in (a loading row holds the place until then).
        HomeScreens.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtSecond) != null);
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(to, ((TextView) top.findViewById(R.id.txtSecond)).getText().toString());
        assertEquals("-" + EtherConverter.INSTANCE.formatDecimal(BigDecimal.ONE, 4) + " TOMO",
                ((TextView) top.findViewById(R.id.txtAmount)).getText().toString());

        // Its detail sheet, turned while open: the recreated sheet still shows the transaction.
        HomeScreens.tap(top.findViewById(R.id.container));
        HomeScreens.await(() -> detail(controller.get()) != null);
        TransactionListActivity activity = controller.recreate().get();
        HomeScreens.await(() -> detail(activity) != null && detail(activity).getDialog() != null);
        ViewGroup rows = detail(activity).getDialog().findViewById(R.id.containerView);
        assertTrue(rows.getChildCount() > 0);
    }

    /**
     * Returns the first TransactionDetailDialog among the activity's fragments, or null while none
     * is attached; the awaits poll it.
     */
    static TransactionDetailDialog detail(TransactionListActivity activity) {
        return (TransactionDetailDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TransactionDetailDialog).findFirst().orElse(null);
    }
}
