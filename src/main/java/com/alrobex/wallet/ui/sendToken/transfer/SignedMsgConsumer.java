/*
 * Logs the reply to a posted signature and asks the sign-confirm fragment to submit the signed
 * transaction.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class SignedMsgConsumer<T> implements Consumer<String> {
	final SignResultCallback owner;

	SignedMsgConsumer(SignResultCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void accept(String response) {
		Logger.companion.info("signMsg " + response);
		SignConfirmFragment.submitSignedTransaction(this.owner.owner.fragment);
	}
}
