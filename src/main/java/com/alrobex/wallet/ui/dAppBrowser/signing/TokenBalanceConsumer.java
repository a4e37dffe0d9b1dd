/*
 * Handles a fetched token balance: it stores the balance on SignTransactionFragment, shows it in
 * the message text using the your_balance format, and hides the loading indicator.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.TextView;

import app.chain.util.EtherConverter;
import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.functions.Consumer;

import java.math.BigInteger;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

final class TokenBalanceConsumer<T> implements Consumer<BigInteger> {
    final SignTransactionFragment fragment;

    @Override
    public final void accept(BigInteger bigInteger) throws Exception {
        SignTransactionFragment signTransactionFragment = this.fragment;
        // A null balance fails here, before anything is stored.
        Intrinsics.checkNotNullExpressionValue(bigInteger, "it");
        SignTransactionFragment.setBalance(signTransactionFragment, bigInteger);
        TextView textView = (FontText) this.fragment.findViewCached(ViewIds.txtMessage);
        Intrinsics.checkNotNullExpressionValue(textView, "txtMessage");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String string = this.fragment.getString(R.string.your_balance);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.your_balance)");
        // formatWei receives the raw amount and 4; its result fills the format's placeholder.
        Object[] objArr = new Object[]{EtherConverter.INSTANCE.formatWei(bigInteger, 4)};
        // Arrays.copyOf only copies the argument array, so the result equals String.format(string,
        // objArr).
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        textView.setText(format);
        // Loading is hidden last, after the text is set.
        SignTransactionFragment.hideLoadingOf(this.fragment);
    }

    TokenBalanceConsumer(SignTransactionFragment signTransactionFragment) {
        this.fragment = signTransactionFragment;
    }
}
