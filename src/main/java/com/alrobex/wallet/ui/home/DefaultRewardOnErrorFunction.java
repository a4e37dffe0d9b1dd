/*
 * Error fallback for the reward stream: it first shows a default HomeRewardItem on the view, then
 * returns an empty HomeReward so that later steps still receive a value.
 */
package com.alrobex.wallet.ui.home;

import com.alrobex.wallet.model.pojo.reward.HomeReward;

import app.candidate.model.HomeRewardItem;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

final class DefaultRewardOnErrorFunction implements Function<Throwable, HomeReward> {
   final HomePresenterImpl this$0;

   DefaultRewardOnErrorFunction(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }

   @Override
   @NotNull
   public final HomeReward apply(@NotNull Throwable error) {
      HomeRewardItem rewardItem = new HomeRewardItem();
      this.this$0.getView().showReward(rewardItem);
      return new HomeReward();
   }
}
