/*
 * Shows the wallet balance in the fragment's message view by filling the your-balance string
 * resource with the balance formatted from wei.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import android.widget.TextView;

import app.res.ViewIds;
import app.chain.util.EtherConverter;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import java.math.BigDecimal;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class BalanceMessageListener implements VoteInputAmountFragment.BalanceCallback {
    final VoteFragment fragment;

    BalanceMessageListener(VoteFragment voteFragment) {
        this.fragment = voteFragment;
    }

    @Override
    public void onBalance(@NotNull BigDecimal balance) {
        TextView txtMessage = (FontText) this.fragment.findViewById(ViewIds.txtMessage);
        String message = this.fragment.getString(R.string.your_balance);
        // The value 6 is the precision argument passed to formatWeiDecimal, and its result is the
        // only format argument.
        Object[] args = new Object[]{EtherConverter.INSTANCE.formatWeiDecimal(balance, 6)};
        // The resource needs exactly one placeholder. A second placeholder makes String.format
        // throw MissingFormatArgumentException, and with no placeholder the balance is dropped.
        message = String.format(message, Arrays.copyOf(args, args.length));
        txtMessage.setText(message);
    }
}
