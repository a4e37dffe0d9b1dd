/*
 * Turns fetched token metadata into a TRC20TokenInfo and stores it on the signing fragment. It
 * then starts the balance lookup and fills the sheet's header, token unit and fee unit labels. The
 * triple holds the name first, the symbol second and the decimals third.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.TextView;

import app.res.ViewIds;
import app.environment.NetworkConfig;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.token.TRC20TokenInfo;

import io.reactivex.functions.Consumer;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import trust.core.entity.Transaction;

final class TokenInfoConsumer2<T extends Object> implements Consumer {
    final SignTRC20TransactionFragment fragment;

    TokenInfoConsumer2(SignTRC20TransactionFragment signTRC20TransactionFragment) {
        this.fragment = signTRC20TransactionFragment;
    }

    public final void accept(Triple<String, String, Integer> tokenTriple) {
        TRC20TokenInfo tRC20TokenInfo = new TRC20TokenInfo();
        tRC20TokenInfo.setName(tokenTriple.getFirst());
        tRC20TokenInfo.setDecimals(tokenTriple.getThird());
        tRC20TokenInfo.setSymbol(tokenTriple.getSecond());
        Transaction transaction = SignTRC20TransactionFragment.getTransaction(this.fragment);
        // The token address is the transaction's recipient, and String.valueOf turns a missing
        // transaction into the text "null".
        tRC20TokenInfo.setTokenAddress(String.valueOf(transaction != null ? transaction.recipient : null));
        SignTRC20TransactionFragment.setTokenInfo(this.fragment, tRC20TokenInfo);
        SignTRC20TransactionFragment signTRC20TransactionFragment = this.fragment;
        // The info is stored first and then read back, so loadTokenBalance receives the same
        // object the fragment now holds; checkNotNull throws if the setter did not keep it.
        TRC20TokenInfo storedTokenInfo = SignTRC20TransactionFragment.getTokenInfo(signTRC20TransactionFragment);
        Intrinsics.checkNotNull(storedTokenInfo);
        SignTRC20TransactionFragment.loadTokenBalance(signTRC20TransactionFragment, storedTokenInfo);
        TextView textView = (FontText) this.fragment.findCachedView(ViewIds.txtHeader);
        // The header reads as the localized send string, then a space and the token name.
        textView.setText(this.fragment.getString(R.string.send) + " " + tRC20TokenInfo.getName());
        textView = (FontText) this.fragment.findCachedView(ViewIds.txtTokenUnit);
        textView.setText(tRC20TokenInfo.getSymbol());
        textView = (FontText) this.fragment.findCachedView(ViewIds.txtFeeUnit);
        // Fees are shown in the active network provider's base token unit, not in the unit of the
        // token being sent.
        textView.setText(NetworkConfig.Companion.getProvider().getBaseTokenUnit());
    }

    // Bridges the raw Consumer interface to the typed accept.
    @Override
    public void accept(Object o) {
        // Casting to Triple throws a ClassCastException for any other emitted type.
        accept((Triple) o);
    }
}
