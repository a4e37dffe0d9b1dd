/*
 * Recycler cell for one community entry, which fills an image, a link label and a button. The
 * button's click listener records the tap and opens the link. Binding first stores the view
 * holder, and bindMainView then reads it, so the holder is state shared between them that must be
 * set before any view lookup. trackLink is private and is reached from the listener through the
 * static invokeTrackLink bridge.
 */
package app.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tracking.AnalyticsTracker;
import app.res.ViewIds;
import com.jaychang.srv.kae.SimpleCell;
import com.jaychang.srv.kae.SimpleViewHolder;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.ui.community.CommunityModel;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommunityCellItem extends SimpleCell<CommunityModel> {
   /**
    * Null until the first onBindViewHolder call and replaced on every later bind; bindMainView
    * depends on it being set.
    */
   private SimpleViewHolder holder;

   @Override
   protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull Context context, @Nullable Object payload) {
      this.holder = holder;
      this.bindMainView();
   }

   @Override
   protected int getLayoutRes() {
      return R.layout.cell_community;
   }

   public CommunityCellItem(@NotNull CommunityModel item) {
      super(item);
   }

   /**
    * Each bind installs a new LinkClickListener, replacing the previous one. The label shows
    * getLink(), which the listener opens; tracking uses getName().
    */
   private final void bindMainView() {
      kotlinx.android.extensions.LayoutContainer cellHolder = this.holder;
      ImageView mainImage = (ImageView)cellHolder.getContainerView().findViewById(ViewIds.imgMain);
      mainImage.setImageResource(this.getItem().getImgRes());
      cellHolder = this.holder;
      TextView mainText = (FontText)cellHolder.getContainerView().findViewById(ViewIds.txtMain);
      mainText.setText(this.getItem().getLink());
      cellHolder = this.holder;
      LinearLayout mainButton = (LinearLayout)cellHolder.getContainerView().findViewById(ViewIds.btnMain);
      mainButton.setOnClickListener(new LinkClickListener(this));
   }

   /**
    * Records an openLink event whose "link" parameter holds the item's name, not the URL shown in
    * the label.
    */
   private final void trackLink() {
      Map<String, String> map = new HashMap<>();
      String link = this.getItem().getName();
      map.put("link", link);
      AnalyticsTracker.Companion.trackEvent("openLink", map);
   }

   /**
    * Static entry point so LinkClickListener, a separate class, can run the private tracking
    * method.
    */
   public static final void invokeTrackLink(CommunityCellItem cell) {
      cell.trackLink();
   }
}
