/*
 * Wipes the browser's stored state when invoked with a MaterialDialog. It clears web storage and
 * cookies for the whole app, then the cache, form data, history and SSL choices of the fragment's
 * WebView, and finally shows a confirmation toast.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import app.storage.Toaster;

import com.alrobex.wallet.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ClearBrowserDataAction extends Lambda<kotlin.Unit> implements Function1<com.afollestad.materialdialogs.MaterialDialog, kotlin.Unit> {
    final DAppHeaderFragment $browser;

    public final void clearBrowserData(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        WebStorage.getInstance().deleteAllData();
        // Cookies are removed without a completion callback and then flushed, so the removal
        // reaches persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // The WebView is fetched again before each step, and each step is skipped when it is null,
        // so a missing view still lets the storage wipe and the toast happen.
        WebView webViewOrNull = DAppHeaderFragment.getWebViewOf(this.$browser);
        if (webViewOrNull != null) {
            webViewOrNull.clearCache(true);
        }
        webViewOrNull = DAppHeaderFragment.getWebViewOf(this.$browser);
        if (webViewOrNull != null) {
            webViewOrNull.clearFormData();
        }
        webViewOrNull = DAppHeaderFragment.getWebViewOf(this.$browser);
        if (webViewOrNull != null) {
            webViewOrNull.clearHistory();
        }
        webViewOrNull = DAppHeaderFragment.getWebViewOf(this.$browser);
        if (webViewOrNull != null) {
            webViewOrNull.clearSslPreferences();
        }
        Toaster.companion.show(R.string.all_cache_removed);
    }

    @Override
    public kotlin.Unit invoke(com.afollestad.materialdialogs.MaterialDialog obj) {
        // Kotlin callers get Unit back; the dialog is only null-checked and not otherwise used.
        clearBrowserData(obj);
        return Unit.INSTANCE;
    }

    ClearBrowserDataAction(DAppHeaderFragment dAppHeaderFragment) {
        super(1);
        this.$browser = dAppHeaderFragment;
    }
}
