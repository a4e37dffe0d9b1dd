/*
 * Logs and reports a failed signature post, then emits the error's localized message as a fallback
 * item so the stream ends without an error.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class SignedMsgErrorMapper<T, R> implements Function<Throwable, String> {
	final SignResultCallback owner;

	SignedMsgErrorMapper(SignResultCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final String apply(@NotNull Throwable it) {
		Logger.companion.error("signMsg " + it.getLocalizedMessage());
		SignConfirmFragment.reportError(this.owner.owner.fragment, it);
		return it.getLocalizedMessage();
	}
}
