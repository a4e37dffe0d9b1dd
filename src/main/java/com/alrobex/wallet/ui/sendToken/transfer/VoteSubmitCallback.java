/*
 * Takes a string result from a repository and, with the fragment's state, builds and sends a vote
 * or unvote transaction. The action string picks the branch. The contract encodes the call with
 * the candidate, the amount in wei, the default gas price and the maximum gas limit. A non-empty
 * encoding is sent to the submit URL through GovernanceApi, and that request's outcome goes to the
 * signed-transaction consumers and mappers. The result builder is cleared at the end, and
 * repository errors are passed to the fragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi;

import app.chain.util.EtherConverter;
import app.token.VoteContractApi;
import app.wallet.secret.AccountQuery;
import app.storage.AppConstants;
import app.storage.Logger;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoteSubmitCallback implements CrudRepository.Callback<StringBuilder> {
    final VoteMasternodeFragment fragment;

    VoteSubmitCallback(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }

    @Override
    public void onSuccess(@Nullable StringBuilder result) {
        String action = VoteMasternodeFragment.getAction(fragment);
        // The hash test is paired with an equals check, so only the exact strings "vote" and
        // "unvote" take a branch. Any other action only clears the result.
        int hashCode = action.hashCode();
        String data = null;
        if (hashCode != -840143613) {
            if (hashCode == 3625706 && action.equals("vote")) {
                VoteContractApi contract = VoteMasternodeFragment.getWeb3j(fragment);
                if (contract != null) {
                    // The repository's result is passed to the encoder as its first argument.
                    String from = String.valueOf(result);
                    String to = VoteMasternodeFragment.getCandidateAddress(fragment);
                    // The amount is read as a decimal, converted by EtherConverter and then
                    // truncated by toBigInteger, so a converted 2.7 becomes 2.
                    BigInteger amountToSend = EtherConverter.etherToWei(new BigDecimal(VoteMasternodeFragment.getAmount(fragment))).toBigInteger();
                    // The gas price here is the app default, not the fragment's gas price used in
                    // the fee display.
                    BigInteger gas = new BigInteger(AppConstants.INSTANCE.getDefaultGasPrice());
                    BigInteger gasLimit = AppConstants.INSTANCE.getMaxGasLimit().toBigInteger();
                    data = contract.encodeVote(from, to, amountToSend, gas, gasLimit);
                }
                // Without a contract, or with an empty encoding, nothing is submitted and only an
                // error is logged.
                if (data != null && data.length() != 0) {
                    GovernanceApi dynamicLink = VoteMasternodeFragment.getDynamicLink(fragment);
                    String walletServerUrl = VoteMasternodeFragment.getSubmitURL(fragment);
                    AccountQuery accountQuery = VoteMasternodeFragment.getWalletRepository(fragment);
                    String address;
                    // When voting, the sender is the repository's address, falling back to an
                    // empty string when either the repository or its address is missing.
                    if (accountQuery == null || (address = accountQuery.getAddress()) == null) {
                        address = "";
                    }
                    // onErrorReturn turns a failed request into a value, so the argument-less
                    // subscribe() does not receive an error.
                    dynamicLink
                            .vote(walletServerUrl, address, VoteMasternodeFragment.getCandidateAddress(fragment), VoteMasternodeFragment.getAmount(fragment), data)
                            .doOnNext(new VoteSignSuccessConsumer<>(this))
                            .onErrorReturn(new VoteSignErrorMapper<>(this)).subscribe();
                } else {
                    Logger.Companion.error("NULL SIGN DATA");
                }
            }
        } else if (action.equals("unvote")) {
            VoteContractApi contract = VoteMasternodeFragment.getWeb3j(fragment);
            String unvoteData;
            if (contract != null) {
                String from = String.valueOf(result);
                String to = VoteMasternodeFragment.getCandidateAddress(fragment);
                BigInteger amountToSend = EtherConverter.etherToWei(new BigDecimal(VoteMasternodeFragment.getAmount(fragment))).toBigInteger();
                BigInteger gas = new BigInteger(AppConstants.INSTANCE.getDefaultGasPrice());
                BigInteger max = AppConstants.INSTANCE.getMaxGasLimit().toBigInteger();
                unvoteData = contract.encodeUnvote(from, to, amountToSend, gas, max);
            } else {
                unvoteData = null;
            }
            if (unvoteData != null && unvoteData.length() != 0) {
                GovernanceApi dynamicLink = VoteMasternodeFragment.getDynamicLink(fragment);
                String walletServerUrl = VoteMasternodeFragment.getSubmitURL(fragment);
                AccountQuery accountQuery = VoteMasternodeFragment.getWalletRepository(fragment);
                String address = null;
                if (accountQuery != null) {
                    // The unvote path takes the address from the wallet record read from the
                    // repository instead.
                    TomoWallet wallet = (TomoWallet) accountQuery.readSingle(null, null);
                    if (wallet != null) {
                        address = wallet.getAddress();
                    }
                }
                // When no repository or wallet record is available, nothing is sent and this only
                // logs.
                if (address == null) {
                    Logger.Companion.error("NULL WALLET ADDRESS");
                } else {
                    dynamicLink.unvote(walletServerUrl, address, VoteMasternodeFragment.getCandidateAddress(fragment), VoteMasternodeFragment.getAmount(fragment), unvoteData)
                            .doOnNext(new SignedTxSuccessConsumer<>(this))
                            .onErrorReturn(new SignedTxErrorMapper<>(this)).subscribe();
                }
            } else {
                Logger.Companion.error("NULL SIGN DATA");
            }
        }
        // Empties the caller's builder after use. This is skipped if anything above throws first.
        if (result != null) {
            StringsKt.clear(result);
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        // Repository failures are handled entirely by the fragment.
        VoteMasternodeFragment.handleError(this.fragment, exception);
    }
}
