/*
 * List cell for the reward summary. It shows today, yesterday, this-week and two detail texts of a
 * HomeRewardItem, or hides the container with id loadingContainer when the item is not
 * displayable. onBindViewHolder prefers a HomeRewardItem payload over the held item. For a
 * displayable reward, bindReward stores it as the item and reads the texts back from it.
 * areContentsTheSame always returns false, so every update is reported as a change, with the new
 * item as payload.
 */
package app.home.adapter;

import com.jaychang.srv.kae.SimpleViewHolder;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.HomeRewardItem;
import app.storage.Logger;
import app.storage.TouchListener;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeRewardCell extends com.jaychang.srv.kae.SimpleCell<HomeRewardItem> implements com.jaychang.srv.Updatable<HomeRewardItem> {
   /**
    * Set on each bind before bindReward runs, which finds views through it.
    */
   private com.jaychang.srv.kae.SimpleViewHolder holder;

   public HomeRewardCell(@NotNull HomeRewardItem item) {
      super(item);
   }

   @Override
   protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull Context context, @Nullable Object payload) {
      this.holder = holder;
      Logger.Logger.info("HomeRewardCell > onBindViewHolder: " + payload);
      if(payload != null && payload instanceof HomeRewardItem) {
         this.bindReward((HomeRewardItem)payload, context);
      } else {
         // With no matching payload, the bind uses the item given at construction or one stored by
         // an earlier displayable bind.
         HomeRewardItem item = (HomeRewardItem)this.getItem();
         this.bindReward(item, context);
      }

   }

   private final void bindReward(HomeRewardItem reward, Context context) {
      // Only a displayable reward updates the texts; otherwise earlier texts stay and only the
      // container with id loadingContainer is hidden (8 is GONE).
      if(reward.isDisplayCell()) {
         FontText seeMore = (FontText)this.holder.getContainerView().findViewById(ViewIds.btnSeeMore);
         // Each displayable bind installs a new touch listener on the see-more button, built from
         // the bind's context.
         seeMore.setOnTouchListener(new TouchListener(new BackupClickListener2(context)));
         LinearLayout loading = (LinearLayout)this.holder.getContainerView().findViewById(ViewIds.loadingContainer);
         // 0 is VISIBLE, so this container shows whenever the reward is displayable.
         loading.setVisibility(0);
         // Storing the reward first means the getItem reads below, and later binds without a
         // payload, use it.
         this.setItem(reward);
         TextView rewardText = (FontText)this.holder.getContainerView().findViewById(ViewIds.txtToDayReward);
         rewardText.setText(((HomeRewardItem)this.getItem()).getTodayText());
         rewardText = (FontText)this.holder.getContainerView().findViewById(ViewIds.txtYesterdayReward);
         rewardText.setText(((HomeRewardItem)this.getItem()).getYesterdayText());
         rewardText = (FontText)this.holder.getContainerView().findViewById(ViewIds.txtThisWeekReward);
         rewardText.setText(((HomeRewardItem)this.getItem()).getThisWeekText());
         rewardText = (FontText)this.holder.getContainerView().findViewById(ViewIds.txtDetail1);
         rewardText.setText(((HomeRewardItem)this.getItem()).getDetail1Text());
         rewardText = (FontText)this.holder.getContainerView().findViewById(ViewIds.txtDetail2);
         rewardText.setText(((HomeRewardItem)this.getItem()).getDetail2Text());
         LinearLayout detailContainer = (LinearLayout)this.holder.getContainerView().findViewById(ViewIds.txt2Container);
         // getDisplayText2 goes straight to setVisibility, so it must hold a View visibility
         // constant such as 0 or 8.
         detailContainer.setVisibility(((HomeRewardItem)this.getItem()).getDisplayText2());
      } else {
         LinearLayout loading = (LinearLayout)this.holder.getContainerView().findViewById(ViewIds.loadingContainer);
         loading.setVisibility(8);
      }

   }

   @Override
   public boolean areContentsTheSame(@NotNull HomeRewardItem newItem) {
      // Always false, so any new item is reported as changed and handed on through
      // getChangePayload.
      return false;
   }

   @Override
   @NotNull
   public Object getChangePayload(@NotNull HomeRewardItem newItem) {
      return newItem;
   }

   @Override
   protected int getLayoutRes() {
      return R.layout.item_home_reward;
   }
}
