package com.alrobex.wallet.ui.walletConnect;

import app.chain.util.AddressUtils;
import app.chain.util.EtherConverter;
import app.wallet.secret.WalletSecretRepository;
import app.storage.Logger;

import java.math.BigInteger;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.annotations.NotNull;
import org.walletconnect.Session;

/**
 * Runs after the user confirms a transaction. It resolves recipient, value and gas, then asks the
 * repository for the key to sign with.
 */
final class SignTransactionTask extends Lambda<Unit> implements Function1<AnkoAsyncContext<WalletConnectPresenter>, Unit> {
    final WalletConnectPresenter presenter;
    final Session.MethodCall.SendTransaction transaction;

    @Override
    public Unit invoke(AnkoAsyncContext<WalletConnectPresenter> ankoAsyncContext) {
        execute(ankoAsyncContext);
        return Unit.INSTANCE;
    }

    public final void execute(@NotNull AnkoAsyncContext<WalletConnectPresenter> ankoAsyncContext) {
        BigInteger gasPrice;
        BigInteger gasLimit;
        try {
            this.presenter.getView().setLoading(true);
            // A missing or invalid recipient falls back to the wallet's own address.
            String to = AddressUtils.INSTANCE.isValidAddress(this.transaction != null ? this.transaction.getTo() : null) ? this.transaction.getTo() : WalletConnectPresenter.getWallet(this.presenter).getAddress();
            BigInteger value = EtherConverter.INSTANCE.hexToBigInteger(this.transaction != null ? this.transaction.getValue() : null);
            // blockingFirst blocks this thread and yields zero if the call emits nothing.
            Object balance = WalletConnectPresenter.getWeb3j(this.presenter).getTransactionCount(WalletConnectPresenter.getWallet(this.presenter).getAddress()).blockingFirst(BigInteger.ZERO);
            // A missing or empty gas price falls back to the node's current price, which get()
            // waits for.
            if ((this.transaction != null ? this.transaction.getGasPrice() : null) == null || ((this.transaction != null ? this.transaction.getGasPrice() : null).length() == 0 ? 1 : null) != null) {
                gasPrice = (BigInteger) WalletConnectPresenter.getWeb3j(this.presenter).getGasPrice().get();
            } else {
                EtherConverter etherConverter = EtherConverter.INSTANCE;
                Session.MethodCall.SendTransaction sendTransaction = this.transaction;
                gasPrice = etherConverter.hexToBigInteger(sendTransaction != null ? sendTransaction.getGasPrice() : null);
            }
            // Only a missing or empty limit gets the default. Any other text is parsed as hex
            // below.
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
            // Null data becomes an empty string, so TransactionSignCallback always receives a
            // non-null value.
            if (dataTransaction == null || (data = dataTransaction.getData()) == null) {
                data = "";
            }
            // When value is larger, the task stops after logging. Loading is not cleared and the
            // session gets no reply.
            if (((BigInteger) balance).compareTo(value) < 0) {
                Logger.error("WalletConnectDetailPresenter > signCurrentTransaction > 199: INSUFFICIENT BALANCE");
                return;
            }
            WalletSecretRepository repository = WalletConnectPresenter.getRepository(this.presenter);
            String address = WalletConnectPresenter.getWallet(this.presenter).getAddress();
            Objects.requireNonNull(address);
            repository.getPKey(address, new TransactionSignCallback(this, to, value, gasPrice, gasLimit, data));
        } catch (Throwable t) {
            Logger.error("WalletConnectDetailPresenter > signCurrentTransaction > 172: " + t.getLocalizedMessage());
        }
    }

    SignTransactionTask(Session.MethodCall.SendTransaction sendTransaction, WalletConnectPresenter walletConnectPresenter) {
        super(1);
        this.transaction = sendTransaction;
        this.presenter = walletConnectPresenter;
    }
}
