package com.alrobex.wallet.ui.dAppBrowser;

import app.ui.dialog.AlertDialogBuilder;
import app.res.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import trust.core.entity.Transaction;
import trust.web3.Web3View;

final class DismissAndSendLambda extends Lambda implements Function1 {
    final DAppBrowserActivity activity;
    final Transaction transaction;

    public final void dismissAndSend(@NotNull AlertDialogBuilder it) {
        it.dismiss();
        ((Web3View) activity.findCachedViewById(ViewIds.web3View)).a(transaction);

    }

    DismissAndSendLambda(DAppBrowserActivity activity, Transaction transaction) {

        super(1);
        this.activity = activity;
        this.transaction = transaction;

    }

    @Override
    public Object invoke(Object p1) {


        this.dismissAndSend((AlertDialogBuilder) p1);
        return Unit.INSTANCE;
    }
}
