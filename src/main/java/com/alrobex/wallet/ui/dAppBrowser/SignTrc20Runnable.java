/*
 * Opens the token transfer sign screen. It creates the fragment from the transaction, its data,
 * the amount, the current page URL and a callback. It then swaps the fragment into the sign frame
 * under the tag SIGN_TRC20_TRANSACTION and shows the sign view.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.dAppBrowser.signing.SignTRC20TransactionFragment;

import java.math.BigInteger;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class SignTrc20Runnable implements Runnable {
    final DAppBrowserActivity activity;
    /**
     * These fields hold the constructor's transaction, data and amount, in that order.
     */
    final Transaction dropdown;
    final String callSave;
    final BigInteger getter;

    @Override
    public final void run() {
        String url;
        SignTRC20TransactionFragment.Companion companion = SignTRC20TransactionFragment.Companion;
        Transaction transaction = dropdown;
        String dataSource = callSave;
        BigInteger refreshLayout = getter;
        Web3View web3View = (Web3View) activity.findCachedViewById(ViewIds.web3View);
        url = web3View.getUrl();
        // The last argument is a literal false, where ShowSignTransactionRunnable passes the
        // page's auto-sign flag.
        SignTRC20TransactionFragment fragment = companion.newInstance(
                transaction,
                dataSource,
                refreshLayout,
                url,
                new SignTransactionCallback(this),
                false);

        ((FrameLayout) this.activity.findCachedViewById(ViewIds.signFragmentFrameLayout)).removeAllViews();
        // Child views were cleared just above before this replace, as in the plain transaction
        // runnable.
        FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.signFragmentFrameLayout, fragment, "SIGN_TRC20_TRANSACTION");
        fragmentTransaction.commit();
        this.activity.showSignView(true);
    }

    SignTrc20Runnable(DAppBrowserActivity activity, Transaction transaction, String data, BigInteger amount) {

        this.activity = activity;
        this.dropdown = transaction;
        this.callSave = data;
        this.getter = amount;
    }
}
