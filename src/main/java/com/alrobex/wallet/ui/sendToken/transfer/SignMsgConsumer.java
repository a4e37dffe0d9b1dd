/*
 * On each JSON response from the proposal post that SignResultCallback2 starts, logs the response.
 * It then runs the success display of the CandidateProposeFragment reached through that callback's
 * presenter field.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class SignMsgConsumer<T> implements Consumer<JsonElement> {
    final SignResultCallback2 signCallback;

    @Override
    public final void accept(JsonElement t) {
        Logger.AppLogger appLogger = Logger.instance;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("signMsg ");
        stringBuilder.append(t);
        appLogger.info(stringBuilder.toString());
        CandidateProposeFragment.runShowSignSuccess(this.signCallback.presenter);
    }

    SignMsgConsumer(SignResultCallback2 signResultCallback2) {
        this.signCallback = signResultCallback2;
    }
}
