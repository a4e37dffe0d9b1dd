/*
 * Turns a fetched HomeReward into a HomeRewardItem, built with the view's context, and shows it.
 * The counterpart DefaultRewardOnErrorFunction shows an item built with no arguments when an error
 * occurs.
 */
package com.alrobex.wallet.ui.home;

import android.content.Context;

import com.alrobex.wallet.model.pojo.reward.HomeReward;

import app.candidate.model.HomeRewardItem;
import io.reactivex.functions.Consumer;

final class RewardDialogConsumer implements Consumer<HomeReward> {
   final HomePresenterImpl this$0;

   RewardDialogConsumer(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }

   @Override
   public final void accept(HomeReward reward) {
      Context context = this.this$0.getView().getContext();
      HomeRewardItem rewardItem = new HomeRewardItem(context, reward);
      this.this$0.getView().showReward(rewardItem);
   }
}
