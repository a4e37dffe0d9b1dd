package com.alrobex.wallet.ui.dAppBrowser;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog action for an SSL error. It cancels the page load and closes the whole browser activity.
 */
final class SslErrorDialogCallback extends Lambda implements Function1 {
    final DAppBrowserActivity activity;
    final SslErrorHandler handler;
    final SslError sslError;

    SslErrorDialogCallback(DAppBrowserActivity dAppBrowserActivity, SslError sslError, SslErrorHandler sslErrorHandler) {
        super(1);
        this.activity = dAppBrowserActivity;
        this.sslError = sslError;
        this.handler = sslErrorHandler;
    }

    public final void dismissSslError(@NotNull b.a.a.c_2 alertDialogBuilder) {
        // Cancelling the handler first stops the WebView from proceeding with the failed
        // connection before the activity goes away.
        this.handler.cancel();
        alertDialogBuilder.dismiss();
        this.activity.finish();
    }

    @Override
    public Object invoke(Object obj) {
        dismissSslError((b.a.a.c_2) obj);
        return Unit.INSTANCE;
    }
}
