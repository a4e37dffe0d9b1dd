/*
 * Types a token contract address into the add-token screen and presses its action button twice:
 * once to look the token up, and once to confirm it. It then checks that the account's stored
 * token list grew by one entry and that the new last entry has that address.
 */
package com.alrobex.wallet.ui.tokenList;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import app.candidate.model.TokenItem;
import app.token.account.AccountTokenInteractor;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.tokenList.addToken.AddTokenActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Add token" from the token list menu: a contract address typed in is read from the node and stored. */
@RunWith(RobolectricTestRunner.class)
public class AddTokenTest {
    /** The token contract the local node deploys. */
    static final String TOKEN = "0x275b8041363de239723eb94bdf98ec2c633b8c8f";

    @Before
    public void setUp() {
        HomeScreens.watchHolder();
        new AccountTokenInteractor().getCurrentAccountToken();
    }

    /**
     * Parses the account's stored JSON token list. The anonymous TypeToken subclass keeps the
     * List<TokenItem> element type that Gson needs.
     */
    static List<TokenItem> stored() {
        String data = new AccountTokenInteractor().getCurrentAccountToken().getData();
        return new Gson().fromJson(data, new TypeToken<List<TokenItem>>() {}.getType());
    }

    @Test
    public void confirmedTokenIsAppended() {
        int before = stored().size();
        AddTokenActivity activity = Robolectric.buildActivity(AddTokenActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtTokenAddress)).setText(TOKEN);
        activity.findViewById(R.id.btnAction).performClick();
        // The first click only looks the token up. Waiting for a non-empty symbol means the
        // contract's data has arrived before the second click confirms it.
        HomeScreens.await(() -> AddTokenActivity.accessTokenItem(activity) != null
                && !AddTokenActivity.accessTokenItem(activity).getSymbol().isEmpty());

        activity.findViewById(R.id.btnAction).performClick();

        HomeScreens.await(activity::isFinishing);
        List<TokenItem> tokens = stored();
        // The test compares against the count read before it starts, so tokens already stored do
        // not affect the check.
        assertEquals(before + 1, tokens.size());
        assertEquals(TOKEN, tokens.get(tokens.size() - 1).getContractAddress());
    }
}
