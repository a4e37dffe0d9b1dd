/*
 * Receives the outcome of the sign fragment opened by ShowSignTransactionRunnable and reaches the
 * activity and transaction through it. On success it stores the auto-confirm choice for the
 * current page URL, passes the result to the activity, hides the sign view and refreshes the
 * header's auto-sign state. On error it hides the view and reports the message.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.res.ViewIds;

import com.alrobex.wallet.ui.dAppBrowser.signing.DAppHeaderFragment;
import com.alrobex.wallet.ui.dAppBrowser.signing.TransactionSignListener;

import org.jetbrains.annotations.NotNull;

import trust.web3.Web3View;

public final class SignResultListener implements TransactionSignListener {
    final ShowSignTransactionRunnable runnable;


    @Override
    public void onSignSuccess(@NotNull Object data, @NotNull String result, boolean autoConfirm) {
        DAppBrowserPresenter presenter;
        String url;
        presenter = DAppBrowserActivity.getPresenter(runnable.activity);
        if (presenter != null) {
            Web3View
                    web3View = (Web3View) runnable.activity.findCachedViewById(ViewIds.web3View);
            url = web3View.getUrl();
            // Saved per page URL, so later requests from the same page read it through
            // isAutoSignEnabled.
            presenter.setAutoSign(url, autoConfirm);
        }


        runnable.activity.onSignTransactionDone(runnable.transaction, result);
        runnable.activity.showSignView(false);
        DAppHeaderFragment header = DAppBrowserActivity.getHeaderFragment(runnable.activity);
        if (header != null) {
            header.updateAutoSignState();
        }

    }

    @Override
    public void onSignError(@NotNull Object data, @NotNull Exception error) {
        runnable.activity.showSignView(false);
        runnable.activity.onSignTransactionError(runnable.transaction, error.getLocalizedMessage());
    }

    @Override
    public void onLoadingChanged(boolean showLoading) {

        DAppBrowserPresenter presenter;
        String url;
        // Hides the sign view, stores showLoading as the page's auto-sign setting, cancels the
        // transaction in the web view and refreshes the header. These are the same steps as
        // success, except that a cancel is sent instead of a result.
        runnable.activity.showSignView(false);
        presenter = DAppBrowserActivity.getPresenter(runnable.activity);
        if (presenter != null) {
            Web3View
                    web3View = (Web3View) runnable.activity.findCachedViewById(ViewIds.web3View);
            url = web3View.getUrl();
            presenter.setAutoSign(url, showLoading);
        }


        ((Web3View) runnable.activity.findCachedViewById(ViewIds.web3View)).onSignCancel(runnable.transaction);
        DAppHeaderFragment header = DAppBrowserActivity.getHeaderFragment(runnable.activity);
        if (header != null) {
            header.updateAutoSignState();
        }

    }

    SignResultListener(ShowSignTransactionRunnable runnable) {
        this.runnable = runnable;
    }
}
