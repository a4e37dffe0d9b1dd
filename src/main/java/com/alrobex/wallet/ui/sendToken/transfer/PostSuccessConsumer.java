/*
 * Success hook for a URL post. While SignTxFragment is attached, it logs the JSON response and
 * calls onSignSuccess with the captured URL. When the fragment is detached it does nothing, not
 * even the log.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class PostSuccessConsumer<T> implements Consumer<JsonElement> {
    final SignTxFragment fragment;
    final String url;

    @Override
    public final void accept(JsonElement t) {
        // Both the log and onSignSuccess sit inside this check, so a response that arrives after
        // detaching is dropped.
        if (this.fragment.isAdded()) {
            Logger.AppLogger appLogger = Logger.instance;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("postToUrl: doOnSuccess ");
            stringBuilder.append(t);
            stringBuilder.append(' ');
            appLogger.info(stringBuilder.toString());
            SignTxFragment.onSignSuccess(this.fragment, this.url);
        }
    }

    PostSuccessConsumer(SignTxFragment signTxFragment, String str) {
        this.fragment = signTxFragment;
        this.url = str;
    }
}
