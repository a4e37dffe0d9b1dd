package app.home.adapter;

import android.view.View;

import app.environment.ExplorerLinks;
import com.alrobex.wallet.base.MainApplication;

final class LinkClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      // Tracking runs first on both branches. Forced links open in the browser from the current
      // screen; both branches open the item's link.
      CommunityCellItem.invokeTrackLink(this.cellItem);
      if(this.cellItem.getItem().isForceOpenExternal()) {
         ExplorerLinks.Companion.openUrlInBrowser(MainApplication.getCurrentActivity(), this.cellItem.getItem().getLink());
      } else {
         ExplorerLinks.Companion.openUrl(this.cellItem.getItem().getLink());
      }

   }

   final CommunityCellItem cellItem;

   LinkClickListener(CommunityCellItem communityCellItem) {
      this.cellItem = communityCellItem;
   }
}
