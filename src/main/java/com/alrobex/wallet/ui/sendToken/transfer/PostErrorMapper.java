/*
 * Maps an error from a URL post to a value. After logging the error and calling
 * SignTxFragment.onSignSuccess with the captured URL, it returns an empty JsonObject, so the
 * stream continues with a value instead of failing.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class PostErrorMapper<T, R> implements Function<Throwable, JsonElement> {
    final SignTxFragment fragment;
    final String url;

    @Override
    public final JsonElement apply(@NotNull Throwable it) {
        Logger.AppLogger appLogger = Logger.instance;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("postToUrl: onErrorReturn ");
        stringBuilder.append(it);
        stringBuilder.append(' ');
        appLogger.info(stringBuilder.toString());
        SignTxFragment.onSignSuccess(this.fragment, this.url);
        // A fresh empty object keeps the stream's JsonElement type, so subscribers receive {}
        // rather than an error.
        return new JsonObject();
    }

    PostErrorMapper(SignTxFragment signTxFragment, String str) {
        this.fragment = signTxFragment;
        this.url = str;
    }
}
