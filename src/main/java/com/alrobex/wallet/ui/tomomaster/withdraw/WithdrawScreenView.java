/*
 * View contract for the withdraw screen, bound to WithdrawData. It takes subscriptions to hold
 * through addDisposable and receives a transaction id with its value through submitWithdraw.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

public interface WithdrawScreenView extends BaseView<WithdrawData> {
    void addDisposable(@NotNull Disposable disposable);

    void submitWithdraw(@NotNull String txId, @NotNull String value);
}
