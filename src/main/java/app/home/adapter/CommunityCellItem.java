package app.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tracking.AnalyticsTracker;
import app.res.ViewIds;
import com.jaychang.srv.c.a_2;
import com.jaychang.srv.c.b_2;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.ui.community.CommunityModel;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommunityCellItem extends a_2<CommunityModel> {
   private b_2 holder;

   /**
    * Stores the holder before binding, because bindMainView reads every view through this field.
    */
   @Override
   protected void a(@NotNull b_2 holder, int position, @NotNull Context context, @Nullable Object payload) {
      this.holder = holder;
      this.bindMainView();
   }

   @Override
   protected int c() {
      return R.layout.cell_community;
   }

   public CommunityCellItem(@NotNull CommunityModel item) {
      super(item);
   }

   /**
    * Each bind installs a new LinkClickListener, replacing the previous one. The label shows
    * getLink(), while the listener and tracking use getName().
    */
   private final void bindMainView() {
      g.a.a.a_2 cellHolder = this.holder;
      ImageView mainImage = (ImageView)cellHolder.a().findViewById(ViewIds.imgMain);
      mainImage.setImageResource(this.a().getImgRes());
      cellHolder = this.holder;
      TextView mainText = (FontText)cellHolder.a().findViewById(ViewIds.txtMain);
      mainText.setText(this.a().getLink());
      cellHolder = this.holder;
      LinearLayout mainButton = (LinearLayout)cellHolder.a().findViewById(ViewIds.btnMain);
      mainButton.setOnClickListener(new LinkClickListener(this));
   }

   /**
    * Sends one "openLink" event whose only entry, under the key "link", is the model's name.
    */
   private final void trackLink() {
      Map<String, String> map = new HashMap<>();
      String link = this.a().getName();
      map.put("link", link);
      AnalyticsTracker.Companion.trackEvent("openLink", map);
   }

   public static final void invokeTrackLink(CommunityCellItem cell) {
      cell.trackLink();
   }
}
