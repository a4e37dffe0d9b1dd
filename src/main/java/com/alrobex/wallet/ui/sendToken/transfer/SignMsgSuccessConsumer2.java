/*
 * Logs the server's JSON reply to a withdraw request and tells the withdraw fragment to show its
 * success state.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class SignMsgSuccessConsumer2<T> implements Consumer<JsonElement> {
	final SignCallback2 signCallback;

	SignMsgSuccessConsumer2(SignCallback2 signCallback) {
		super();
		this.signCallback = signCallback;
	}

	@Override
	public final void accept(JsonElement element) {
		Logger.companion.info("signMsg " + element);
		WithdrawFragment.showSuccess(this.signCallback.presenter.owner);
	}
}
