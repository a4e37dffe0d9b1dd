package app.home.adapter;

import android.view.View;

import app.environment.ExplorerLinks;
import com.alrobex.wallet.base.MainApplication;

final class LinkClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      // Tracking runs first on both branches. Forced links pass the application instance rather
      // than a cell context, and both branches use getName().
      CommunityCellItem.invokeTrackLink(this.cellItem);
      if(this.cellItem.getItem().isForceOpenExternal()) {
         ExplorerLinks.Companion.copyWithContext(MainApplication.Companion.getInstance(), this.cellItem.getItem().getName());
      } else {
         ExplorerLinks.Companion.copy(this.cellItem.getItem().getName());
      }

   }

   final CommunityCellItem cellItem;

   LinkClickListener(CommunityCellItem communityCellItem) {
      this.cellItem = communityCellItem;
   }
}
