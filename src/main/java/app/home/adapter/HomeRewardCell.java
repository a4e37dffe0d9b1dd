package app.home.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.res.model.HomeRewardItem;
import app.storage.Logger;
import app.storage.TouchListener;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeRewardCell extends com.jaychang.srv.c.a_2<HomeRewardItem> implements com.jaychang.srv.t<HomeRewardItem> {
   private com.jaychang.srv.c.b_2 holder;

   public HomeRewardCell(@NotNull HomeRewardItem item) {
      super(item);
   }

   @Override
   protected void a(@NotNull com.jaychang.srv.c.b_2 holder, int position, @NotNull Context context, @Nullable Object payload) {
      this.holder = holder;
      // Logs every bind together with its payload.
      Logger.Logger.info("HomeRewardCell > onBindViewHolder: " + payload);
      // A HomeRewardItem payload decides this bind; any other payload, or none, binds the value
      // from a() instead.
      if(payload != null && payload instanceof HomeRewardItem) {
         this.bindReward((HomeRewardItem)payload, context);
      } else {
         HomeRewardItem item = (HomeRewardItem)this.a();
         this.bindReward(item, context);
      }

   }

   private final void bindReward(HomeRewardItem reward, Context context) {
      if(reward.isLoading()) {
         FontText seeMore = (FontText)this.holder.a().findViewById(ViewIds.btnSeeMore);
         // Each loading bind attaches a fresh touch listener, replacing any earlier one.
         seeMore.setOnTouchListener(new TouchListener(new BackupClickListener2(context)));
         LinearLayout loading = (LinearLayout)this.holder.a().findViewById(ViewIds.loadingContainer);
         // 0 is VISIBLE.
         loading.setVisibility(0);
         this.c(reward);
         TextView rewardText = (FontText)this.holder.a().findViewById(ViewIds.txtToDayReward);
         rewardText.setText(((HomeRewardItem)this.a()).getTodayReward());
         rewardText = (FontText)this.holder.a().findViewById(ViewIds.txtYesterdayReward);
         rewardText.setText(((HomeRewardItem)this.a()).getYesterdayReward());
         rewardText = (FontText)this.holder.a().findViewById(ViewIds.txtThisWeekReward);
         rewardText.setText(((HomeRewardItem)this.a()).getThisWeekReward());
         rewardText = (FontText)this.holder.a().findViewById(ViewIds.txtDetail1);
         rewardText.setText(((HomeRewardItem)this.a()).getDetail1());
         rewardText = (FontText)this.holder.a().findViewById(ViewIds.txtDetail2);
         rewardText.setText(((HomeRewardItem)this.a()).getDetail2());
         LinearLayout detailContainer = (LinearLayout)this.holder.a().findViewById(ViewIds.txt2Container);
         // The value goes straight to setVisibility, so it must be a View visibility constant such
         // as 0 or 8.
         detailContainer.setVisibility(((HomeRewardItem)this.a()).getTxt2Visibility());
      } else {
         // Not loading: only the loading container is hidden (8 is GONE); the text views keep
         // whatever an earlier bind set.
         LinearLayout loading = (LinearLayout)this.holder.a().findViewById(ViewIds.loadingContainer);
         loading.setVisibility(8);
      }

   }

   @Override
   public boolean a(@NotNull HomeRewardItem newItem) {
      return false;
   }

   @Override
   @NotNull
   public Object b(@NotNull HomeRewardItem newItem) {
      return newItem;
   }

   @Override
   protected int c() {
      return R.layout.item_home_reward;
   }
}
