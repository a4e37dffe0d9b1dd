/*
 * Receives the secret read from the repository and uses it to sign a resign call for the
 * fragment's candidate. It then sends the signed data through the governance API with the session
 * key and the wallet address. Success and failure are routed back to SignFragment through the
 * sign-message consumer and error mapper. The builder is cleared after use whatever the outcome.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.token.VoteContractApi;
import app.storage.AppConstants;
import app.storage.Logger;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignCallback implements CrudRepository.Callback<StringBuilder> {
  final SignFragment fragment;

  /**
   * An error reading the secret is shown, and the slider comes back.
   */
  @Override
  public void onError2(@NotNull Exception exception) {
    SignFragment.onSignError(this.fragment, exception);
  }

  @Override
  public void onSuccess(@Nullable StringBuilder builder) {
    // The contract API may be absent. In that case signedData stays null and the request is
    // skipped with a log entry.
    VoteContractApi contractApi = SignFragment.getContractApi(this.fragment);
    String address = null;
    String signedData;
    if(contractApi != null) {
      // String.valueOf turns a null builder into the text "null".
      String secret = String.valueOf(builder);
      String candidate = SignFragment.getCandidate(this.fragment);
      String gasPriceText = AppConstants.INSTANCE.getDefaultGasPrice();
      // The default gas price is a decimal string, and a non-numeric value would throw
      // NumberFormatException here.
      BigInteger gasPrice = new BigInteger(gasPriceText);
      // Any fraction of the maximum gas limit is dropped by toBigInteger.
      BigInteger gasLimit = AppConstants.INSTANCE.getMaxGasLimit().toBigInteger();
      signedData = contractApi.encodeResign(secret, candidate, gasPrice, gasLimit);
    } else {
      signedData = null;
    }

    // Empty signed data is treated the same as null, so nothing is sent.
    if(signedData != null && !(signedData.length() == 0)) {
      GovernanceApi api = SignFragment.getApi(this.fragment);
      String sessionKey = SignFragment.getSessionKey(this.fragment);
      TomoWallet wallet = SignFragment.getWalletRepository(this.fragment).readSingle(null, null);
      if(wallet != null) {
        address = wallet.getAddress();
      }
      // The error mapper sits after doOnNext, so its substitute value never reaches the success
      // consumer. A missing wallet sends nothing and only logs.
      if (address == null) {
        Logger.Companion.error("NULL WALLET ADDRESS");
      } else {
        // subscribe() gets no handlers. Success is handled in doOnNext and errors are absorbed by
        // onErrorReturn, so the stream ends without an unhandled error.
        api.resign(sessionKey, address, SignFragment.getCandidate(this.fragment), signedData).doOnNext(new SignMsgSuccessConsumer(this)).onErrorReturn(new SignMsgErrorMapper(this)).subscribe();
      }
    } else {
      Logger.Companion.error("NULL SIGN DATA");
    }

    // Wipe the secret held in the builder once it has been used
    if(builder != null) {
      StringsKt.clear(builder);
    }

  }

  SignCallback(SignFragment fragment) {
    this.fragment = fragment;
  }
}
