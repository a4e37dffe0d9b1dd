/*
 * Receives the secret for the sign-confirm flow and signs the fragment's message with it through
 * the wallet service, which returns three strings. With a submit URL the three are posted; without
 * one, the success animation is shown for the third string. A missing service or signature cancels
 * through the result listener.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.token.WalletService;

import com.alrobex.wallet.base.repository.CrudRepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignResultCallback implements CrudRepository.Callback<StringBuilder> {
	final SliderProgressRunnable owner;

	SignResultCallback(SliderProgressRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onError2(@NotNull Exception exception) {
		SignConfirmFragment.reportError(this.owner.fragment, exception);
	}

	@Override
	public void onSuccess(@Nullable StringBuilder builder) {
		try {
			WalletService web3Client = SignConfirmFragment.getWeb3Client(this.owner.fragment);
			kotlin.Triple<String, String, String> signed;
			if(web3Client != null) {
				signed = web3Client.signRaw(String.valueOf(builder), SignConfirmFragment.getMessage(this.owner.fragment));
			}
			else {
				signed = null;
			}

			if(signed != null) {
				// With an empty submit URL nothing is sent and the signature is used only locally.
				if(SignConfirmFragment.getSubmitUrl(this.owner.fragment).length() > 0) {
					// As in the withdraw flow, onErrorReturn follows doOnNext, so an error's
					// fallback string never counts as success.
					SignConfirmFragment.getDynamicLinkService(this.owner.fragment).sendSignedMessage(SignConfirmFragment.getSubmitUrl(this.
							owner.fragment), signed.getFirst(), signed.getSecond(), signed.getThird()).doOnNext(
									new SignedMsgConsumer<>(this)).onErrorReturn(new SignedMsgErrorMapper<>(this)).subscribe();
				}
				else {
					SignConfirmFragment.showSuccessAnimation(this.owner.fragment, signed.getThird());
				}
			}
			else {
				SignConfirmFragment.SignResultListener signResultListener = SignConfirmFragment.getResultListener(this.owner.fragment);
				if(signResultListener != null) {
					signResultListener.onCancel();
				}
			}

			// Runs after every outcome that did not throw; an exception from signing or sending
			// skips it and is rethrown unchanged by the catch.
			if(builder != null) {
				kotlin.text.StringsKt.clear(builder);
			}
		}
		catch(Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without declaring checked exceptions
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
