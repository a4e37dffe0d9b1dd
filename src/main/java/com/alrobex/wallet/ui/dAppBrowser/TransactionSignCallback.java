/*
 * Reacts to the auto-sign prompt for a transaction request, and each outcome removes the prompt
 * fragment that the activity holds. A confirm or a timeout asks the presenter to estimate gas for
 * the transaction at the web view's URL. A rejection turns auto-sign off for that URL and cancels
 * the transaction in the web view.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.res.ViewIds;
import com.alrobex.wallet.ui.dAppBrowser.signing.AutoSignDialog;

import java.util.Objects;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

public final class TransactionSignCallback implements AutoSignDialog.Callback {
    final DAppBrowserActivity activity;
    final Transaction transaction;

    TransactionSignCallback(DAppBrowserActivity dAppBrowserActivity, Transaction transaction) {
        this.activity = dAppBrowserActivity;
        this.transaction = transaction;
    }

    @Override
    public void onSigned() {
        androidx.fragment.app.FragmentTransaction signTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        AutoSignDialog autoSignDialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
        // Throws NullPointerException if the activity holds no prompt, before any gas estimate is
        // started.
        Objects.requireNonNull(autoSignDialog);
        signTransaction.remove(autoSignDialog);
        signTransaction.commit();
        // Gas estimation is keyed by the URL currently loaded, the same key the other outcomes
        // use.
        DAppBrowserActivity.getPresenter(this.activity).estimateGas(((Web3View) this.activity.findCachedViewById(ViewIds.web3View)).getUrl(), this.transaction);
    }

    @Override
    public void onRejected() {
        androidx.fragment.app.FragmentTransaction sign = this.activity.getSupportFragmentManager().beginTransaction();
        AutoSignDialog autoSignDialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
        Objects.requireNonNull(autoSignDialog);
        sign.remove(autoSignDialog);
        sign.commit();
        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
        if (presenter != null) {
            Web3View web3View = (Web3View) this.activity.findCachedViewById(ViewIds.web3View);
            String url = web3View.getUrl();
            // After a rejection the site's auto-sign setting is false, whatever it was before.
            presenter.setAutoSign(url, false);
        }
        ((Web3View) this.activity.findCachedViewById(ViewIds.web3View)).onSignCancel(this.transaction);
    }

    @Override
    public void onTimeout() {
        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
        if (presenter != null) {
            Web3View web3View = (Web3View) this.activity.findCachedViewById(ViewIds.web3View);
            String url = web3View.getUrl();
            // On timeout the estimate starts before the prompt is removed, the reverse of
            // onSigned, so a missing prompt throws only after the estimate was requested.
            presenter.estimateGas(url, this.transaction);
        }
        androidx.fragment.app.FragmentTransaction sign = this.activity.getSupportFragmentManager().beginTransaction();
        AutoSignDialog autoSignDialog = DAppBrowserActivity.getAutoSignDialog(this.activity);
        Objects.requireNonNull(autoSignDialog);
        sign.remove(autoSignDialog);
        sign.commit();
    }
}
