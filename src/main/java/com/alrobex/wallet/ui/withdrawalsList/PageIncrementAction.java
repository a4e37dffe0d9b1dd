/*
 * RxJava Action that advances the presenter's page counter by one, using its static getPage and
 * setPage accessors.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import io.reactivex.functions.Action;

final class PageIncrementAction implements Action {
    final WithdrawalsPresenter owner;

    PageIncrementAction(WithdrawalsPresenter owner) {
        this.owner = owner;
    }

    @Override
	public final void run() {
        WithdrawalsPresenter.setPage(owner, WithdrawalsPresenter.getPage(owner) + 1);
    }
}
