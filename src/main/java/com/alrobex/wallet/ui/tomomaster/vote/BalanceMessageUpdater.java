/*
 * Writes the your-balance message into the fragment's message view, filled with the balance
 * converted from wei by formatWeiDecimal with precision 6.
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

public final class BalanceMessageUpdater implements VoteInputAmountFragment.BalanceCallback {
    final VoteFragment fragment;

    BalanceMessageUpdater(VoteFragment voteFragment) {
        this.fragment = voteFragment;
    }

    @Override
    public void onBalance(@NotNull BigDecimal balance) {
        TextView txtMessage = (FontText) this.fragment.findViewById(ViewIds.txtMessage);
        String format = this.fragment.getString(R.string.your_balance);
        Object[] args = new Object[]{EtherConverter.INSTANCE.formatWeiDecimal(balance, 6)};
        // Arrays.copyOf returns a same-length copy, so this formats exactly the one balance
        // argument; the resource must hold one placeholder, or String.format throws if it asks for
        // more.
        String message = String.format(format, Arrays.copyOf(args, args.length));
        txtMessage.setText(message);
    }
}
