/*
 * Opens the manual transaction sign screen. It builds a sign fragment from the transaction, the
 * current page URL, a result listener and the page's auto-sign flag. It then swaps the fragment
 * into the sign frame under the tag SIGN_TRANSACTION and makes the sign view visible. The listener
 * keeps this runnable to reach the activity and the transaction.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import app.res.ViewIds;
import app.storage.Logger;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.dAppBrowser.signing.SignTransactionFragment;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class ShowSignTransactionRunnable implements Runnable {
    final DAppBrowserActivity activity;
    final Transaction transaction;

    @Override
    public final void run() {
        String url;
        Logger.Companion.debug("DAppBrowserActivity > showSignTransactionFragment: " + transaction);
        SignTransactionFragment.Companion companion = SignTransactionFragment.Companion;
        Transaction dropdown = transaction;
        Web3View
                web3View = (Web3View) activity.findCachedViewById(ViewIds.web3View);
        url = web3View.getUrl();
        SignResultListener listener = new SignResultListener(this);
        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(activity);
        Boolean autoSign;
        // With no presenter the flag stays null, which counts as auto-sign off when the fragment
        // is created.
        if (presenter != null) {
            Web3View currentView = (Web3View) activity.findCachedViewById(ViewIds.web3View);
            String currentUrl = currentView.getUrl();
            autoSign = presenter.isAutoSignEnabled(currentUrl);
        } else {
            autoSign = null;
        }
        SignTransactionFragment fragment = companion.newInstance(dropdown, url, listener, autoSign != null && autoSign.booleanValue());
        ((FrameLayout) activity.findCachedViewById(ViewIds.signFragmentFrameLayout)).removeAllViews();
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.signFragmentFrameLayout, fragment, "SIGN_TRANSACTION");
        fragmentTransaction.commit();
        // Shown right after commit; a fragment commit is scheduled rather than run at once, so the
        // fragment may attach a little later.
        activity.showSignView(true);
    }

    ShowSignTransactionRunnable(DAppBrowserActivity activity, Transaction transaction) {
        this.activity = activity;
        this.transaction = transaction;
    }
}
