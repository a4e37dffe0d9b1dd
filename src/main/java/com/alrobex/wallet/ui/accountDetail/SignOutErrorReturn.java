/*
 * Turns an error in the sign-out stream into an empty JSON object after logging its message, so
 * subscribers receive a value rather than an error.
 */
package com.alrobex.wallet.ui.accountDetail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class SignOutErrorReturn<T, R> implements Function<Throwable, JsonElement> {
    /**
     * The function holds no state, so one shared instance serves every chain.
     */
    public static final SignOutErrorReturn INSTANCE = new SignOutErrorReturn();

    @Override
    public final JsonElement apply(@NotNull Throwable it) {
        Logger.Logger.error("AccountDetailPresenter > signOutFCM onErrorReturn: " + it.getLocalizedMessage());
        return new JsonObject();
    }
}
