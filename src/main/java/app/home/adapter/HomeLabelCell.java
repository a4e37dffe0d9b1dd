/*
 * List cell that shows a section label with an optional action button, driven by a Triple of label
 * text, action text and a show-action flag. The list library calls onBindViewHolder with a holder
 * and maybe a payload. A Triple payload replaces the held item before bindLabel fills the views. A
 * touch on the shown action goes through ViewClickListener to the optional click listener.
 */
package app.home.adapter;

import com.jaychang.srv.kae.SimpleViewHolder;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.res.ViewIds;
import app.storage.TouchListener;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeLabelCell extends com.jaychang.srv.kae.SimpleCell<kotlin.Triple<? extends String, ? extends String, ? extends Boolean>>
        implements com.jaychang.srv.Updatable<kotlin.Triple<String, String, Boolean>> {
   /**
    * When null, touches on the action do nothing.
    */
   @Nullable
   private View.OnClickListener listener;
   /**
    * Kept apart from the superclass item so that payload updates can replace it.
    */
   @NotNull
   private kotlin.Triple<String, String, Boolean> item;
   /**
    * Stored on each bind; bindLabel reads views through it, so it must run after onBindViewHolder
    * sets it.
    */
   private com.jaychang.srv.kae.SimpleViewHolder holder;

   // Default-argument constructor: bit 2 of the mask leaves the listener unset
   @SuppressWarnings("unchecked")
   public HomeLabelCell(kotlin.Triple item, View.OnClickListener listener, int mask, DefaultConstructorMarker marker) {
      this(item, (mask & 2) != 0 ? null : listener);
   }

   private final void bindLabel() {
      TextView label = (FontText)this.holder.getContainerView().findViewById(ViewIds.txtLabel);
      // capitalize upper-cases only the first character of the label.
      label.setText(kotlin.text.StringsKt.capitalize(this.item.getFirst()));
      TextView action = (FontText)this.holder.getContainerView().findViewById(ViewIds.btnAction);
      action.setText(this.item.getSecond());
      action = (FontText)this.holder.getContainerView().findViewById(ViewIds.btnAction);
      // 0 is VISIBLE and 4 is INVISIBLE, so a hidden action keeps its space in the layout.
      action.setVisibility(this.item.getThird().booleanValue()?0:4);
      // A touch listener is attached only when the third value is true.
      if(this.item.getThird().booleanValue()) {
         FontText actionButton = (FontText)this.holder.getContainerView().findViewById(ViewIds.btnAction);
         actionButton.setOnTouchListener(new TouchListener(new ViewClickListener(this)));
      }

   }

   @Nullable
   public final View.OnClickListener getListener() {
      return this.listener;
   }

   public HomeLabelCell(@NotNull kotlin.Triple<String, String, Boolean> item, @Nullable View.OnClickListener listener) {
      super(item);
      this.item = item;
      this.listener = listener;
   }

   @Override
   protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull Context context, @Nullable Object payload) {
      this.holder = holder;
      // A Triple payload comes from getChangePayload on a partial update; any other payload keeps
      // the current item.
      if(payload instanceof kotlin.Triple) {
         this.item = (kotlin.Triple<String, String, Boolean>)payload;
      }
      this.bindLabel();
   }

   @Override
   public boolean areContentsTheSame(@NotNull kotlin.Triple<String, String, Boolean> newItem) {
      // Triple equality compares all three values, so a change to any one of them counts as new
      // content.
      return this.item.equals(newItem);
   }

   @Override
   @NotNull
   public Object getChangePayload(@NotNull kotlin.Triple<String, String, Boolean> newItem) {
      // The new Triple itself becomes the payload that onBindViewHolder picks up.
      return newItem;
   }

   @Override
   protected int getLayoutRes() {
      return R.layout.cell_home_label;
   }
}
