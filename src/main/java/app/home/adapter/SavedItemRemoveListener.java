/*
 * Delete action for a saved bookmark cell: on click it fetches the cell's callback and current
 * item and reports that item as deleted.
 */
package app.home.adapter;

import android.view.View;

import app.saved.model.SavedItem;
import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class SavedItemRemoveListener implements ButtonClickListener {
   final WebBookmarkCell owner;

   SavedItemRemoveListener(WebBookmarkCell savedItemCell) {
      this.owner = savedItemCell;
   }

   @Override
   public void onClick(@Nullable View view) {
      WebBookmarkCell.Listener listener = this.owner.getCallback();
      SavedItem item = this.owner.getItem();
      listener.onItemDeleted(item);
   }
}
