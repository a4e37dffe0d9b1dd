/*
 * Receives the raw TRC20 token balance, scales it by the token's decimals and stores it on the
 * signing fragment. It then writes the formatted balance message and calls setViews. The token
 * passed in at construction supplies both the decimals and the name shown beside the amount.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.TextView;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.Logger;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.token.TRC20TokenInfo;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

final class TokenBalanceConsumer2<T extends Object> implements Consumer<BigDecimal> {
    final SignTRC20TransactionFragment fragment;
    final TRC20TokenInfo token;

    TokenBalanceConsumer2(SignTRC20TransactionFragment signTRC20TransactionFragment, TRC20TokenInfo tRC20TokenInfo) {
        this.fragment = signTRC20TransactionFragment;
        this.token = tRC20TokenInfo;
    }

    @Override
    public final void accept(BigDecimal bigDecimal) {
        Logger.INSTANCE.info("SignTRC20TransactionFragment > getTokenBalance > 373: getBalance: " + bigDecimal);
        SignTRC20TransactionFragment instance = this.fragment;
        BigDecimal bigDecimal2 = BigDecimal.TEN;
        Integer decimals = this.token.getDecimals();
        // A null decimals count throws a NullPointerException here, because the scaling cannot
        // proceed without it.
        Intrinsics.checkNotNull(decimals);
        // Division by an exact power of ten always terminates, so this BigDecimal.divide without a
        // rounding mode does not throw; for example, a raw 1500000 with 6 decimals becomes 1.5.
        bigDecimal = bigDecimal.divide(bigDecimal2.pow(decimals.intValue()));
        SignTRC20TransactionFragment.setTokenBalance(instance, bigDecimal);
        // Formatting reads the balance back from the fragment, so the message shows exactly what
        // was stored.
        String formatDecimal = EtherConverter.INSTANCE.formatDecimal(SignTRC20TransactionFragment.getTokenBalance(this.fragment), 6);
        TextView textView = (FontText) this.fragment.findCachedView(ViewIds.txtMessage);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String string = this.fragment.getString(R.string.your_balance_2);
        Object[] objArr = new Object[]{formatDecimal, this.token.getName()};
        // The your_balance_2 string takes two arguments: the formatted amount first and the token
        // name second.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        textView.setText(format);
        // Loading is hidden only after the balance text is set.
        // setViews fills the sheet, arms the slider and hides the loader.
        SignTRC20TransactionFragment.setViews(this.fragment);
    }
}
