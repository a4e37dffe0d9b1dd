/*
 * Background step that checks and prepares a pending WalletConnect transaction before signing. It
 * resolves the recipient, value, gas price, gas limit and data, then compares the value with the
 * active wallet's balance. It then asks the repository for the wallet's key, passing a
 * TransactionSignCallback that carries these values. Signing and sending continue in that
 * callback, so on the success path loading stays on after this method returns. Both an
 * insufficient balance and any exception reject the session request under the presenter's current
 * call id.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.chain.util.AddressUtils;
import app.chain.util.EtherConverter;
import app.wallet.secret.WalletSecretRepository;
import app.storage.Logger;

import com.alrobex.wallet.R;

import java.math.BigInteger;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.annotations.NotNull;
import org.walletconnect.Session;

final class SignTransactionTask extends Lambda<Unit> implements Function1<AnkoAsyncContext<WalletConnectDetailPresenter>, Unit> {
    final WalletConnectDetailPresenter presenter;
    final Session.MethodCall.SendTransaction transaction;

    @Override
    public Unit invoke(AnkoAsyncContext<WalletConnectDetailPresenter> ankoAsyncContext) {
        execute(ankoAsyncContext);
        return Unit.INSTANCE;
    }

    public final void execute(@NotNull AnkoAsyncContext<WalletConnectDetailPresenter> ankoAsyncContext) {
        BigInteger gasPrice;
        BigInteger gasLimit;
        try {
            this.presenter.getView().setLoading(true);
            // A missing or invalid recipient falls back to the active wallet's own address, so
            // such a request is addressed to the wallet itself.
            String to = AddressUtils.INSTANCE.isValidAddress(this.transaction != null ? this.transaction.getTo() : null) ? this.transaction.getTo() : WalletConnectDetailPresenter.getWallet(this.presenter).getAddress();
            // The value arrives as hex text and is decoded to wei.
            BigInteger value = EtherConverter.INSTANCE.hexToBigInteger(this.transaction != null ? this.transaction.getValue() : null);
            // blockingGet blocks this thread; a failed balance query yields zero.
            Object balance = WalletConnectDetailPresenter.getWeb3j(this.presenter).getAccountBalance(WalletConnectDetailPresenter.getWallet(this.presenter).getAddress(), BigInteger.ZERO).blockingGet();
            // Both an absent and an empty gas price fall back to the network price, which is
            // fetched with blockingGet on this thread.
            if ((this.transaction != null ? this.transaction.getGasPrice() : null) == null || ((this.transaction != null ? this.transaction.getGasPrice() : null).length() == 0 ? 1 : null) != null) {
                gasPrice = (BigInteger) WalletConnectDetailPresenter.getWeb3j(this.presenter).getGasPrice().blockingGet();
            } else {
                EtherConverter etherConverter = EtherConverter.INSTANCE;
                Session.MethodCall.SendTransaction sendTransaction = this.transaction;
                gasPrice = etherConverter.hexToBigInteger(sendTransaction != null ? sendTransaction.getGasPrice() : null);
            }
            // The same rule applies to the gas limit: only a missing or empty value gets the
            // default below, and a supplied limit is used as given.
            if ((this.transaction != null ? this.transaction.getGasLimit() : null) == null || ((this.transaction != null ? this.transaction.getGasLimit() : null).length() == 0 ? 1 : null) != null) {
                CharSequence charSequence = null;
                Session.MethodCall.SendTransaction dataSource = this.transaction;
                if (dataSource != null) {
                    charSequence = dataSource.getData();
                }
                // default gas limit: plain transfer without data, contract call with data
                if (charSequence == null || charSequence.length() == 0) {
                    gasLimit = new BigInteger("21000");
                } else {
                    gasLimit = new BigInteger("500000");
                }
            } else {
                EtherConverter converter = EtherConverter.INSTANCE;
                Session.MethodCall.SendTransaction limitSource = this.transaction;
                gasLimit = converter.hexToBigInteger(limitSource != null ? limitSource.getGasLimit() : null);
            }
            Session.MethodCall.SendTransaction dataTransaction = this.transaction;
            String data;
            // Missing data becomes an empty string, so the callback never receives null data.
            if (dataTransaction == null || (data = dataTransaction.getData()) == null) {
                data = "";
            }
            // When value is larger, the request is rejected so the dApp gets an answer.
            if (((BigInteger) balance).compareTo(value) < 0) {
                Logger.error("WalletConnectDetailPresenter > signCurrentTransaction > 199: INSUFFICIENT BALANCE");
                // Rejection uses code 0 and a fixed message; the return below skips the key lookup
                // entirely.
                WalletConnectDetailPresenter.getSession(this.presenter).rejectRequest(WalletConnectDetailPresenter.getCallId(this.presenter), 0, "INSUFFICIENT BALANCE");
                this.presenter.getView().showMessage("", R.string.insufficient_amount);
                this.presenter.getView().showSession(WalletConnectDetailPresenter.getSession(this.presenter));
                this.presenter.getView().setLoading(false);
                return;
            }
            WalletSecretRepository repository = WalletConnectDetailPresenter.getRepository(this.presenter);
            String address = WalletConnectDetailPresenter.getWallet(this.presenter).getAddress();
            // A wallet without an address throws here and lands in the catch, which rejects the
            // request with TRANSACTION FAILED.
            Objects.requireNonNull(address);
            // The resolved values are fixed into the callback now; the key arrives later through
            // onSuccess or onError2.
            repository.getPKey(address, new TransactionSignCallback(this, to, value, gasPrice, gasLimit, data));
        } catch (Throwable t) {
            Logger.error("WalletConnectDetailPresenter > signCurrentTransaction > 172: " + t.getLocalizedMessage());
            this.presenter.getView().setLoading(false);
            WalletConnectDetailPresenter.getSession(this.presenter).rejectRequest(WalletConnectDetailPresenter.getCallId(this.presenter), 0, "TRANSACTION FAILED");
        }
    }

    SignTransactionTask(Session.MethodCall.SendTransaction sendTransaction, WalletConnectDetailPresenter walletConnectPresenter) {
        super(1);
        this.transaction = sendTransaction;
        this.presenter = walletConnectPresenter;
    }
}
