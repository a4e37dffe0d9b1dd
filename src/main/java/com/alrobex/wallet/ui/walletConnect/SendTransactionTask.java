/*
 * Background step that prepares an incoming WalletConnect send-transaction request for review. It
 * records the call as the presenter's pending transaction, fills in a missing gas price and gas
 * limit, and writes both back as hex into the pending transaction. It then asks the view to show
 * the request together with the session. The loading indicator is on for the whole step. The call
 * is cast to SendTransaction, so only that kind of method call can be passed in.
 */
package com.alrobex.wallet.ui.walletConnect;

import app.chain.util.EtherConverter;

import java.math.BigInteger;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.annotations.NotNull;
import org.walletconnect.Session;

final class SendTransactionTask extends Lambda<Unit> implements Function1<AnkoAsyncContext<WalletConnectDetailPresenter>, Unit> {
    final Session.MethodCall call;
    final WalletConnectDetailPresenter presenter;

    @Override
    public Unit invoke(AnkoAsyncContext<WalletConnectDetailPresenter> ankoAsyncContext) {
        execute(ankoAsyncContext);
        return Unit.INSTANCE;
    }

    public final void execute(@NotNull AnkoAsyncContext<WalletConnectDetailPresenter> ankoAsyncContext) {
        BigInteger gasPrice;
        this.presenter.getView().setLoading(true);
        // The gas values below are written through getPendingTransaction, so the call has to be
        // stored before them.
        WalletConnectDetailPresenter.setPendingTransaction(this.presenter, (Session.MethodCall.SendTransaction) this.call);
        BigInteger gasLimit;
        if (((Session.MethodCall.SendTransaction) this.call).getGasPrice() == null || ((Session.MethodCall.SendTransaction) this.call).getGasPrice().length() == 0) {
            // With no price in the request, the network's current gas price is fetched and this
            // thread waits for it.
            gasPrice = (BigInteger) WalletConnectDetailPresenter.getWeb3j(this.presenter).getGasPrice().blockingGet();
        } else {
            // A supplied price is hex text, which hexToBigInteger decodes.
            gasPrice = EtherConverter.INSTANCE.hexToBigInteger(((Session.MethodCall.SendTransaction) this.call).getGasPrice());
        }
        if (((Session.MethodCall.SendTransaction) this.call).getGasLimit() == null || ((Session.MethodCall.SendTransaction) this.call).getGasLimit().length() == 0) {
            // default gas limit: plain transfer without data, contract call with data
            gasLimit = ((Session.MethodCall.SendTransaction) this.call).getData() == null || ((Session.MethodCall.SendTransaction) this.call).getData().length() == 0 ? new BigInteger("21000") : new BigInteger("500000");
        } else {
            gasLimit = EtherConverter.INSTANCE.hexToBigInteger(((Session.MethodCall.SendTransaction) this.call).getGasLimit());
        }
        Session.MethodCall.SendTransaction pendingTransaction = WalletConnectDetailPresenter.getPendingTransaction(this.presenter);
        if (pendingTransaction != null) {
            // toString(16) gives hex with no 0x prefix: 21000 becomes 5208 and 500000 becomes
            // 7a120.
            String gasPriceHex = gasPrice.toString(16);
            pendingTransaction.setGasPrice(gasPriceHex);
        }
        Session.MethodCall.SendTransaction limitTarget = WalletConnectDetailPresenter.getPendingTransaction(this.presenter);
        if (limitTarget != null) {
            String gasLimitHex = gasLimit.toString(16);
            limitTarget.setGasLimit(gasLimitHex);
        }
        WalletConnectView view = this.presenter.getView();
        Session.MethodCall.SendTransaction request = WalletConnectDetailPresenter.getPendingTransaction(this.presenter);
        // If no pending transaction is stored, requireNonNull throws and the exception skips both
        // showTransactionRequest and setLoading(false).
        Objects.requireNonNull(request);
        view.showTransactionRequest(request, WalletConnectDetailPresenter.getSession(this.presenter));
        this.presenter.getView().setLoading(false);
    }

    SendTransactionTask(WalletConnectDetailPresenter presenter, Session.MethodCall methodCall) {
        super(1);
        this.presenter = presenter;
        this.call = methodCall;
    }
}
