/*
 * Receives the secret requested by the withdraw slide action and turns it into a withdraw
 * submission. The vote contract client encodes a call from the builder contents, the fragment's
 * block number and index, and the default gas settings. The result is then posted with the active
 * wallet address and amount. Errors go through the withdraw fragment, and the builder is cleared
 * after use whenever it is non-null.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.token.VoteContractApi;
import app.storage.AppConstants;
import app.storage.AppSettings;
import app.storage.Logger;

import com.alrobex.wallet.base.repository.CrudRepository;

public final class SignCallback2 implements CrudRepository.Callback<StringBuilder> {
	final SlideHideRunnable presenter;

	SignCallback2(SlideHideRunnable presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onError2(@NotNull Exception exception) {
		WithdrawFragment.reportError(this.presenter.owner, exception);
	}

	@Override
	public void onSuccess(@Nullable StringBuilder builder) {
		VoteContractApi voteClient = WithdrawFragment.getTransactionSender(this.presenter.owner);
		String signedData = null;
		if(voteClient != null) {
			// String.valueOf turns a null builder into the text "null".
			String msg = String.valueOf(builder);
			// Block number and index are parsed as base-10 strings; a non-numeric value throws
			// NumberFormatException here, outside any catch.
			BigInteger bigBlock = new BigInteger(WithdrawFragment.getBlockNumber(this.presenter.owner));
			BigInteger bigIndex = new BigInteger(WithdrawFragment.getIndex(this.presenter.owner));
			BigInteger bigGasPrice = new BigInteger(AppConstants.INSTANCE.getDefaultGasPrice());
			// toBigInteger drops any fraction of the max gas limit, so 21000.9 becomes 21000.
			BigInteger gasLimit = AppConstants.INSTANCE.getMaxGasLimit().toBigInteger();
			signedData = voteClient.encodeWithdraw(msg, bigBlock, bigIndex, bigGasPrice, gasLimit);
		}
		// A null client, a null result or an empty string all fall through to the error log below.
		if(signedData != null) {
			if(signedData.length() > 0) {
				// Results reach the UI only through the doOnNext and onErrorReturn handlers. The
				// signer is the active wallet's address; the key stays here.
				String signer = AppSettings.Companion.getInstance(this.presenter.owner.requireContext()).getActiveWallet();
				// doOnNext sits before onErrorReturn, so the fallback item produced on failure
				// never reaches the success handler, and the bare subscribe receives no error.
				WithdrawFragment.getDynamicLinkApi(this.presenter.owner).withdraw(WithdrawFragment.getSubmitUrl(this.presenter.owner), signer, 
						WithdrawFragment.getAmount(this.presenter.owner), signedData).doOnNext(new SignMsgSuccessConsumer2<>(this)).onErrorReturn(
								new SignMsgErrorMapper2<>(this)).subscribe();
				if(builder == null) {
					return;
				}

				kotlin.text.StringsKt.clear(builder);
				return;
			}
		}

		Logger.companion.error("NULL SIGN DATA");
		if(builder == null) {
			return;
		}

		kotlin.text.StringsKt.clear(builder);
	}
}
