package com.alrobex.wallet.ui.tokenList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import app.candidate.model.TokenItem;
import app.token.account.AccountTokenInteractor;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The token list as "see more" on home opens it: its light rows' text is dark; hiding a token is kept in the stored list. */
@RunWith(RobolectricTestRunner.class)
public class TokenListToggleTest {

    @Before
    public void setUp() {
        HomeScreens.watchHolder();
        // Home has been shown once, which stores the account's token row.
        new AccountTokenInteractor().getCurrentAccountToken();
    }

    static List<TokenItem> stored() {
        String data = new AccountTokenInteractor().getCurrentAccountToken().getData();
        return new Gson().fromJson(data, new TypeToken<List<TokenItem>>() {}.getType());
    }

    @Test
    public void hidingATokenIsStored() {
        TokenListActivity activity = Robolectric.buildActivity(TokenListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The coin and the API's three tokens of the holder on this network, a row each.
        HomeScreens.await(() -> list.getAdapter().getItemCount() == 4 && stored().size() == 4);
        assertEquals(activity.getColor(R.color.c333333),
                ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtFirst)).getCurrentTextColor());

        HomeScreens.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnToggleActive));

        HomeScreens.await(() -> !stored().get(1).isActive());
        assertFalse(stored().get(1).isActive());
    }
}
