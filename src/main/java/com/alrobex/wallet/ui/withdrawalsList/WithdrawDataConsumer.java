/*
 * Wraps each WithdrawData of a loaded page in a WithdrawItem together with a numeric id. It then
 * ends the view's loading state and passes the wrapped list to showContent.
 */
package com.alrobex.wallet.ui.withdrawalsList;

import app.candidate.model.WithdrawItem;

import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class WithdrawDataConsumer implements Consumer<List<WithdrawData>> {
    final WithdrawalsPresenter owner;

    WithdrawDataConsumer(WithdrawalsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(List<WithdrawData> it) {
        List arrayList = new ArrayList();
        Calendar instance = Calendar.getInstance();
        // The time is read once before the loop, so every item in one page shares the same base
        // value.
        long timeInMillis = instance.getTimeInMillis();
        int i = 0;
        for (Object next : it) {
            // The index starts at zero; with base time T, three items get ids T, T+1 and T+2.
            int i2 = i + 1;
            // Each item gets the current time plus its index as a distinct id.
            arrayList.add(new WithdrawItem((WithdrawData) next, ((long) i) + timeInMillis));
            i = i2;
        }
        // Loading is cleared before the content is handed over, the same order the error path
        // follows for its empty list.
        owner.getView().setLoading(false);
        owner.getView().showContent(arrayList);
    }
}
