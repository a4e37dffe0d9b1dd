/*
 * Dialog action that closes the dialog and then tells the web view that signing of the held
 * message was cancelled, so the page's pending request gets an answer.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;
import trust.core.entity.Message;
import trust.web3.Web3View;

final class MessageDialogCallback extends Lambda<kotlin.Unit> implements Function1<com.afollestad.materialdialogs.MaterialDialog, kotlin.Unit> {
    final DAppBrowserActivity activity;
    final Message message;

    MessageDialogCallback(DAppBrowserActivity dAppBrowserActivity, Message message) {
        // Arity 1 for the Kotlin function type, because the callback takes only the dialog.
        super(1);
        this.activity = dAppBrowserActivity;
        this.message = message;
    }

    public final void dismissAndResendMessage(@NotNull com.afollestad.materialdialogs.MaterialDialog alertDialogBuilder) {
        alertDialogBuilder.dismiss();
        ((Web3View) this.activity.findCachedViewById(ViewIds.web3View)).onSignCancel(this.message);
    }

    @Override
    public kotlin.Unit invoke(com.afollestad.materialdialogs.MaterialDialog obj) {
        this.dismissAndResendMessage(obj);
        // A Kotlin function type must return a Unit value, so the shared singleton is returned.
        return kotlin.Unit.INSTANCE;
    }
}
