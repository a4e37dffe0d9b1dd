/*
 * View contract over a list of WithdrawItem that also accepts RxJava Disposables, so subscriptions
 * can be registered with the view.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import app.candidate.model.WithdrawItem;

import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WithdrawalsDataView extends BaseView<List<WithdrawItem>> {
    void addDisposable(@NotNull Disposable disposable);
}
