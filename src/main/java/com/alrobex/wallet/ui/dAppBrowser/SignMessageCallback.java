/*
 * Listener that the signing screen calls when a message request opened by SignMessageTask ends,
 * finishing it on that task's activity. On success it stores the auto-sign choice for the
 * message's URL, routes the hex result by sign type, clears loading and refreshes the header. On
 * error it clears loading and reports the exception text. On a loading change it stores the flag,
 * cancels the request in the web view and refreshes the header.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;
import com.alrobex.wallet.ui.dAppBrowser.signing.DAppHeaderFragment;
import com.alrobex.wallet.ui.dAppBrowser.signing.MessageSignListener;
import trust.core.entity.Message;
import trust.web3.Web3View;

public final class SignMessageCallback implements MessageSignListener {
    /**
     * Shared task whose activity and message every callback reads; the task creates this listener
     * before it builds the screen.
     */
    final SignMessageTask requestHolder;

    SignMessageCallback(SignMessageTask signMessageTask) {
        this.requestHolder = signMessageTask;
    }

    @Override
    public void onSignSuccess(@NotNull Object initialData, @NotNull String hexData, int signType, boolean autoConfirm) {
        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.requestHolder.activity);
        if (presenter != null) {
            String str = this.requestHolder.message.url;
            // Keyed by the message's URL, the same key SignMessageTask reads with
            // isAutoSignEnabled.
            presenter.setAutoSign(str, autoConfirm);
        }
        DAppHeaderFragment headerFragment = DAppBrowserActivity.getHeaderFragment(this.requestHolder.activity);
        if (headerFragment != null) {
            headerFragment.updateMenuState();
        }
        // Type 0 sends the signed result and type 1 reports the message as done; any other value
        // sends nothing but still clears loading below.
        if (signType != 0) {
            if (signType == 1) {
                SignMessageTask task = this.requestHolder;
                task.activity.onSignMessageDone(task.message, hexData);
            }
        } else {
            SignMessageTask task = this.requestHolder;
            task.activity.sendSignedMessage(task.message, hexData);
        }
        this.requestHolder.activity.setLoading(false);
        DAppHeaderFragment headerFragment2 = DAppBrowserActivity.getHeaderFragment(this.requestHolder.activity);
        if (headerFragment2 != null) {
            headerFragment2.updateAutoSignState();
        }
    }

    @Override
    public void onSignError(@NotNull Object initialData, @NotNull Exception exception) {
        this.requestHolder.activity.setLoading(false);
        DAppBrowserActivity dAppBrowserActivity = this.requestHolder.activity;
        Message message = this.requestHolder.message;
        // An exception without a message is passed on as "null".
        String localizedMessage = String.valueOf(exception.getLocalizedMessage());
        dAppBrowserActivity.onSignMessageError(message, localizedMessage);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Loading is cleared whatever the flag says; the flag itself is stored as the site's
        // auto-sign setting.
        this.requestHolder.activity.setLoading(false);
        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.requestHolder.activity);
        if (presenter != null) {
            String str = this.requestHolder.message.url;
            presenter.setAutoSign(str, loading);
        }
        Web3View web3View = (Web3View) this.requestHolder.activity.findCachedViewById(ViewIds.web3View);
        Message message = this.requestHolder.message;
        web3View.onSignCancel(message);

        DAppHeaderFragment headerFragment = DAppBrowserActivity.getHeaderFragment(this.requestHolder.activity);
        if (headerFragment != null) {
            headerFragment.updateAutoSignState();
        }
    }
}
