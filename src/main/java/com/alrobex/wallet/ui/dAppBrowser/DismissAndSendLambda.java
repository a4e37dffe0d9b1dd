/*
 * Dialog callback that closes the given dialog and then tells the web view the transaction was
 * cancelled. invoke adapts it to a one-argument function that returns Unit.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import com.afollestad.materialdialogs.MaterialDialog;
import app.res.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class DismissAndSendLambda extends Lambda<kotlin.Unit> implements Function1<com.afollestad.materialdialogs.MaterialDialog, kotlin.Unit> {
    final DAppBrowserActivity activity;
    final Transaction transaction;

    public final void dismissAndSend(@NotNull MaterialDialog it) {
        // The dialog is dismissed first; the cancel then goes to the web view found through the
        // activity's view cache.
        it.dismiss();
        ((Web3View) activity.findCachedViewById(ViewIds.web3View)).onSignCancel(transaction);

    }

    DismissAndSendLambda(DAppBrowserActivity activity, Transaction transaction) {

        super(1);
        this.activity = activity;
        this.transaction = transaction;

    }

    @Override
    public kotlin.Unit invoke(com.afollestad.materialdialogs.MaterialDialog p1) {


        this.dismissAndSend(p1);
        return kotlin.Unit.INSTANCE;
    }
}
