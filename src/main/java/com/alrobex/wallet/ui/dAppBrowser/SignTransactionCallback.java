/*
 * Listener for the transaction signing screen opened by SignTrc20Runnable, finishing the request
 * on that runnable's activity with its held transaction. Success writes the site's current
 * auto-sign flag back under the web view's URL, reports the signed hex, clears loading and
 * refreshes the header. An error clears loading and reports the exception text. A loading change
 * stores the given flag, cancels the transaction in the web view and refreshes the header.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;
import com.alrobex.wallet.ui.dAppBrowser.signing.DAppHeaderFragment;
import com.alrobex.wallet.ui.dAppBrowser.signing.TransactionSignListener;
import trust.core.entity.Transaction;
import trust.web3.Web3View;

public final class SignTransactionCallback implements TransactionSignListener {
    /**
     * Supplies both the activity and the transaction, in its dropdown field, that every callback
     * uses.
     */
    final SignTrc20Runnable owner;

    SignTransactionCallback(SignTrc20Runnable signTrc20Runnable) {
        this.owner = signTrc20Runnable;
    }

    @Override
    public void onSignSuccess(@NotNull Object initialData, @NotNull String hexData, boolean useSend) {
        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.owner.activity);
        if (presenter != null) {
            Web3View web3View = (Web3View) this.owner.activity.findCachedViewById(ViewIds.web3View);
            // Unlike the message listener, the site key here is the URL loaded in the web view,
            // not one carried by the request.
            String url = web3View.getUrl();
            DAppBrowserPresenter presenter2 = DAppBrowserActivity.getPresenter(this.owner.activity);
            Boolean bool = null;
            if (presenter2 != null) {
                Web3View web3View2 = (Web3View) this.owner.activity.findCachedViewById(ViewIds.web3View);
                String url2 = web3View2.getUrl();
                // The flag written back is the one just read from the presenter for the same URL,
                // so useSend does not change it.
                bool = presenter2.isAutoSignEnabled(url2);
            }
            presenter.setAutoSign(url, bool.booleanValue());
        }
        this.owner.activity.onSignTransactionDone(this.owner.dropdown, hexData);
        this.owner.activity.setLoading(false);
        DAppHeaderFragment headerFragment = DAppBrowserActivity.getHeaderFragment(this.owner.activity);
        if (headerFragment != null) {
            headerFragment.updateAutoSignState();
        }
    }

    @Override
    public void onSignError(@NotNull Object initialData, @NotNull Exception error) {
        this.owner.activity.setLoading(false);
        DAppBrowserActivity dAppBrowserActivity = this.owner.activity;
        Transaction transaction = this.owner.dropdown;
        dAppBrowserActivity.onSignTransactionError(transaction, error.getLocalizedMessage());
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Loading clears whatever isLoading says; isLoading is stored as the site's auto-sign
        // setting before the cancel.
        this.owner.activity.setLoading(false);
        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.owner.activity);
        if (presenter != null) {
            Web3View web3View = (Web3View) this.owner.activity.findCachedViewById(ViewIds.web3View);
            String url = web3View.getUrl();
            presenter.setAutoSign(url, isLoading);
        }
        Web3View web3View2 = (Web3View) this.owner.activity.findCachedViewById(ViewIds.web3View);
        Transaction transaction = this.owner.dropdown;

        web3View2.onSignCancel(transaction);
        DAppHeaderFragment headerFragment = DAppBrowserActivity.getHeaderFragment(this.owner.activity);
        if (headerFragment != null) {
            headerFragment.updateAutoSignState();
        }
    }
}
