/*
 * Dialog action for a page certificate error: it cancels the WebView's SSL handler, which stops
 * the load instead of letting it go on, then closes the dialog and finishes the browser activity.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SslErrorDialogCallback extends Lambda<kotlin.Unit> implements Function1<com.afollestad.materialdialogs.MaterialDialog, kotlin.Unit> {
    final DAppBrowserActivity activity;
    final SslErrorHandler handler;
    final SslError sslError;

    SslErrorDialogCallback(DAppBrowserActivity dAppBrowserActivity, SslError sslError, SslErrorHandler sslErrorHandler) {
        super(1);
        this.activity = dAppBrowserActivity;
        this.sslError = sslError;
        this.handler = sslErrorHandler;
    }

    public final void dismissSslError(@NotNull com.afollestad.materialdialogs.MaterialDialog alertDialogBuilder) {
        // The handler is answered first, so the WebView gets its decision before the activity is
        // finished.
        this.handler.cancel();
        alertDialogBuilder.dismiss();
        this.activity.finish();
    }

    @Override
    public kotlin.Unit invoke(com.afollestad.materialdialogs.MaterialDialog obj) {
        this.dismissSslError(obj);
        // Unit is returned to satisfy the Kotlin function type.
        return kotlin.Unit.INSTANCE;
    }
}
