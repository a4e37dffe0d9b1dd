/*
 * Dialog action for a transaction request: it closes the dialog and tells the web view that the
 * held transaction was cancelled, which answers the page's pending call.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.res.ViewIds;
import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class TransactionDialogCallback extends Lambda<kotlin.Unit> implements Function1<com.afollestad.materialdialogs.MaterialDialog, kotlin.Unit> {
    final DAppBrowserActivity activity;
    final Transaction transaction;

    TransactionDialogCallback(DAppBrowserActivity dAppBrowserActivity, Transaction transaction) {
        // Arity 1 matches the single dialog argument of invoke.
        super(1);
        this.activity = dAppBrowserActivity;
        this.transaction = transaction;
    }

    public final void dismissAndResendTransaction(@NotNull com.afollestad.materialdialogs.MaterialDialog alertDialogBuilder) {
        // The dialog is dismissed before the cancel is reported, the same order as the message
        // variant.
        alertDialogBuilder.dismiss();
        ((Web3View) this.activity.findCachedViewById(ViewIds.web3View)).onSignCancel(this.transaction);
    }

    @Override
    public kotlin.Unit invoke(com.afollestad.materialdialogs.MaterialDialog obj) {
        this.dismissAndResendTransaction(obj);
        return kotlin.Unit.INSTANCE;
    }
}
