/*
 * Click action for an asset row that reports the token item captured at construction to the owning
 * cell's callback.
 */
package app.home.adapter;

import android.view.View;

import app.candidate.model.TokenItem;
import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class ClickActionTouchListener implements ButtonClickListener {

   @Override
   public void onClick(@Nullable View view) {
      // The callback is looked up at click time, so it is whatever the cell holds when the tap
      // happens.
      this.owner.getCallback().onAssetClick(this.item);
   }

   final HomeAssetsListCell2 owner;
   final TokenItem item;

   ClickActionTouchListener(HomeAssetsListCell2 homeAssetsListCell2, TokenItem tokenItem) {
      this.owner = homeAssetsListCell2;
      this.item = tokenItem;
   }
}
