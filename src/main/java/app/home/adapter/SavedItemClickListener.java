/*
 * Click handler for a saved web bookmark cell: on each click it reads the cell's callback and
 * current item and reports that item as clicked.
 */
package app.home.adapter;

import android.view.View;

import app.saved.model.SavedItem;

final class SavedItemClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      WebBookmarkCell.Listener listener = this.owner.getCallback();
      SavedItem item = this.owner.getItem();
      listener.onItemClicked(item);
   }

   final WebBookmarkCell owner;

   SavedItemClickListener(WebBookmarkCell savedItemCell) {
      this.owner = savedItemCell;
   }
}
