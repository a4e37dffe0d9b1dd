/*
 * Error mapper for the proposal post. It logs the localized message, passes the Throwable to
 * CandidateProposeFragment.runShowError through the callback's presenter, and returns an empty
 * JsonObject so the stream ends with a value.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class SignMsgErrorMapper3<T, R> implements Function<Throwable, JsonElement> {
    final SignResultCallback2 signCallback;

    @Override
    public final JsonElement apply(@NotNull Throwable it) {
        Logger.AppLogger appLogger = Logger.instance;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("signMsg ");
        stringBuilder.append(it.getLocalizedMessage());
        appLogger.error(stringBuilder.toString());
        CandidateProposeFragment.runShowError(this.signCallback.presenter, it);
        // In SignResultCallback2 this step comes after doOnNext(SignMsgConsumer). The empty object
        // returned here therefore goes only downstream to the subscriber and never triggers the
        // success display.
        return new JsonObject();
    }

    SignMsgErrorMapper3(SignResultCallback2 signResultCallback2) {
        this.signCallback = signResultCallback2;
    }
}
