/*
 * A Robolectric test that votes and unvotes a stake through Voter and mines two blocks on the
 * local node with evm_mine. It then opens WithdrawalsListActivity from the intent DialogNavigator
 * starts. It expects exactly one withdrawable item for the hundred units and taps it to open the
 * "withdrawal" sheet. After recreating the activity, it clicks Withdraw in the restored sheet and
 * checks that WithdrawActivity is started with a model carrying the item's block number.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.candidate.model.WithdrawItem;
import app.navigation.DialogNavigator;
import app.navigation.WithdrawRouter;
import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.tomomaster.Voter;
import com.alrobex.wallet.ui.tomomaster.withdraw.WithdrawActivity;
import com.jaychang.srv.SimpleRecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.web3j.protocol.core.Request;
import org.web3j.protocol.core.methods.response.EthBlockNumber;
import org.web3j.protocol.http.HttpService;

/** The withdrawals list lists an unvoted stake; once unlocked, its sheet's Withdraw opens the withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsListTest {

    @Test
    public void listsTheUnvotedStakeAndOpensItsWithdrawal() throws Exception {
        Voter voter = new Voter();
        // Voting and then unvoting the same amount leaves one stake waiting to be withdrawn.
        voter.vote(Voter.HUNDRED);
        voter.unvote(Voter.HUNDRED);
        HttpService node = new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545");
        // Each evm_mine request makes the node mine one block; the test expects the unvoted stake
        // to read "withdrawable" after these two.
        for (int i = 0; i < 2; i++) {
            new Request<>("evm_mine", Collections.emptyList(), node, EthBlockNumber.class).send();
        }

        // The list is reached the way the app opens it: DialogNavigator starts the activity, and
        // the shadow application hands back that intent.
        new DialogNavigator().show(RuntimeEnvironment.getApplication(), "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WithdrawalsListActivity> controller = Robolectric.buildActivity(WithdrawalsListActivity.class, intent).setup();
        SimpleRecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Waits for exactly one cell and a bound holder, since the tap below needs the row's view.
        HomeScreens.await(() -> list.getAllCells().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        WithdrawItem withdrawal = (WithdrawItem) list.getCell(0).getItem();
        // The capacity is compared as the decimal string of Voter.HUNDRED.
        assertEquals(Voter.HUNDRED.toString(), withdrawal.getWithdrawData().getCapacity());
        assertEquals("withdrawable", withdrawal.getWithdrawData().getStatus());

        HomeScreens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.container));
        // The sheet is found by its "withdrawal" fragment tag, both before and after the recreate.
        HomeScreens.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("withdrawal") != null);
        // Turned while the sheet is open: the recreated sheet still holds the withdrawal.
        WithdrawalsListActivity activity = controller.recreate().get();
        HomeScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("withdrawal") != null);
        // The Withdraw button lives in the restored DialogFragment's window, not in the activity's
        // layout.
        View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("withdrawal")).getDialog().getWindow().getDecorView();
        sheet.findViewById(ViewIds.btnWithdraw).performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives its model as JSON, and it must carry the listed item's
        // block number.
        assertTrue(withdraw.getStringExtra(WithdrawRouter.Companion.getModelKey()).contains("\"blockNumber\":" + withdrawal.getWithdrawData().getBlockNumber()));
    }
}
