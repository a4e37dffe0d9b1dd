package app.home.adapter;

import android.view.View;

import app.saved.model.SavedItem;

/**
 * On a plain view click, looks up the callback and item at tap time, then reports onItemClick.
 */
final class SavedItemClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      SavedItemCell.SavedItemListener listener = this.owner.getCallback();
      SavedItem item = (SavedItem)this.owner.a();
      listener.onItemClick(item);
   }

   final SavedItemCell owner;

   SavedItemClickListener(SavedItemCell savedItemCell) {
      this.owner = savedItemCell;
   }
}
