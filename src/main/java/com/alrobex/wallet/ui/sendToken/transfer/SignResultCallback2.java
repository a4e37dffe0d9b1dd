/*
 * Handles the outcome of a signing request for a candidate proposal in CandidateProposeFragment.
 * On success, it builds the encoded proposal from the signing result, coinbase address, amount in
 * wei, default gas price and maximum gas limit. It then reads the wallet address and starts the
 * post, with SignMsgConsumer and SignMsgErrorMapper3 handling the response. On error, it passes
 * the exception to the fragment's error display.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.token.VoteContractApi;
import app.chain.util.EtherConverter;
import app.wallet.secret.AccountQuery;
import app.storage.AppConstants;
import app.storage.Logger;
import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Encodes a signed proposal from the signing result, then posts it through the
 * governance API.
 */
public final class SignResultCallback2 implements CrudRepository.Callback<StringBuilder> {
    final CandidateProposeFragment presenter;

    @Override
    public void onSuccess(@Nullable StringBuilder result) {
        // signData stays null when the fragment has no web3 service, which leads to the "NULL SIGN
        // DATA" branch.
        String signData;
        String address = null;
        VoteContractApi web3Service = CandidateProposeFragment.getWeb3Service(this.presenter);
        if (web3Service != null) {
            // The amount string is parsed as ether, converted to wei and truncated to an integer;
            // "1.5", for example, becomes 1.5 ether expressed in wei. String.valueOf turns a null
            // result into the text "null".
            signData = web3Service.encodePropose(String.valueOf(result), CandidateProposeFragment.getCoinbaseAddress(this.presenter), EtherConverter.etherToWei(new BigDecimal(CandidateProposeFragment.getAmount(this.presenter))).toBigInteger(), new BigInteger(AppConstants.INSTANCE.getDefaultGasPrice()), AppConstants.INSTANCE.getMaxGasLimit().toBigInteger());
        } else {
            signData = null;
        }
        // Null and empty encoded data both skip the post.
        if (!(signData == null || signData.length() == 0)) {
            GovernanceApi dynamicLinkApi = CandidateProposeFragment.getDynamicLinkApi(this.presenter);
            String submitUrl = CandidateProposeFragment.getSubmitUrl(this.presenter);
            AccountQuery walletRef = CandidateProposeFragment.getWalletRef(this.presenter);
            if (walletRef != null) {
                TomoWallet tomoWallet = (TomoWallet) walletRef.readSingle(null, null);
                if (tomoWallet != null) {
                    address = tomoWallet.getAddress();
                }
            }
            // When the wallet repository is absent or holds no wallet, nothing is sent and this
            // only logs.
            if (address == null) {
                Logger.instance.error("NULL WALLET ADDRESS");
            } else {
                // The post starts on subscribe() and no Disposable is kept. Errors become an empty
                // JSON value through SignMsgErrorMapper3, so the subscription does not end in an
                // error.
                dynamicLinkApi.propose(submitUrl, address, CandidateProposeFragment.getCoinbaseAddress(this.presenter), CandidateProposeFragment.getAmount(this.presenter), signData).doOnNext(new SignMsgConsumer(this)).onErrorReturn(new SignMsgErrorMapper3(this)).subscribe();
            }
        } else {
            Logger.instance.error("NULL SIGN DATA");
        }
        // The result buffer is emptied on every success path, including the paths that post
        // nothing. encodePropose received a separate String copy of it.
        if (result != null) {
            StringsKt.clear(result);
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        // Signing errors go straight to the fragment's error display, and nothing is posted.
        CandidateProposeFragment.runShowError(this.presenter, exception);
    }

    SignResultCallback2(CandidateProposeFragment candidateProposeFragment) {
        this.presenter = candidateProposeFragment;
    }
}
