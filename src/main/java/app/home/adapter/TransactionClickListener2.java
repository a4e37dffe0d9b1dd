/*
 * Passes a tapped reward row's item to the owning RewardDetailItem's OnRewardClickListener. The
 * owner is reached through the RewardRowUpdater given at construction.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.RewardItemModel;
import app.storage.TouchListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class TransactionClickListener2 implements TouchListener.ButtonClickListener {

    TransactionClickListener2(RewardRowUpdater rewardRowUpdater) {
        this.holder = rewardRowUpdater;
    }

    @Override
    public void onClick(@Nullable View v) {
        RewardDetailItem.OnRewardClickListener callback = this.holder.owner.getCallback();
        // When no callback is registered, the tap is ignored. The callback is read on each tap, so
        // one registered later still takes effect.
        if (callback != null) {
            RewardItemModel item = (RewardItemModel) this.holder.owner.getItem();
            Intrinsics.checkExpressionValueIsNotNull(item, "item");
            callback.onRewardClick(item);
        }
    }

    final RewardRowUpdater holder;
}
