/*
 * Turns a failed withdraw request into a logged, reported error and an empty JSON object, so the
 * stream ends without an error. Because it sits after doOnNext, that object does not trigger the
 * success view.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

import app.storage.Logger;

import io.reactivex.functions.Function;

final class SignMsgErrorMapper2<T, R> implements Function<Throwable, JsonElement> {
	final SignCallback2 callback;

	SignMsgErrorMapper2(SignCallback2 callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final JsonElement apply(@NotNull Throwable it) {
		Logger.companion.error("signMsg " + it.getLocalizedMessage());
		WithdrawFragment.reportError(this.callback.presenter.owner, it);
		return new JsonObject();
	}
}
