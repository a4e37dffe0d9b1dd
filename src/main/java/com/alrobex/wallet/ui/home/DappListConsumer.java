/*
 * Turns the fetched dapp list into what the home screen shows. It reads the current network
 * provider from NetworkConfig and the bookmarks from the presenter's bookmark store, then sends
 * the final list to the view's showApplications.
 */
package com.alrobex.wallet.ui.home;

import com.weldazo.w3jl.entity.IProvider;
import com.weldazo.w3jl.entity.NetworkProvider;
import com.alrobex.wallet.model.pojo.application.ApplicationItem;

import app.saved.model.SavedItem;
import app.environment.NetworkConfig;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the home dapp list. A master entry goes first only on the AlroBex network, bookmarked
 * applications are dropped, and a browser entry always goes last.
 */
final class DappListConsumer implements Consumer<List<ApplicationItem>> {
   final HomePresenterImpl this$0;

   @Override
   public final void accept(List<ApplicationItem> applications) {
      IProvider provider = NetworkConfig.Companion.getProvider();
      ApplicationItem masterItem;

      // The chain check reads the presenter's provider, while the chain id in the master entry
      // comes from the NetworkConfig provider read above. The entry is inserted into the incoming
      // list itself, so that list must be modifiable.
      if (Intrinsics.areEqual((Object)this.this$0.getProvider().getChain(), (Object)"AlroBex")) {
         masterItem = new ApplicationItem("", "", "", "tomo_master", "", "", String.valueOf(provider.getChainIdBytes()), false);
         applications.add(0, masterItem);
      }

      byte chainId;
      // The browser entry's chain id is 60 for the two Ethereum providers, 89 for the TOMO test
      // net and 88 for any other provider.
      if (provider != NetworkProvider.ETHEREUM_MAIN_NET && provider != NetworkProvider.ETH_ROPSTEN) {
         if (provider == NetworkProvider.TOMO_TEST_NET) {
            chainId = 89;
         } else {
            chainId = 88;
         }
      } else {
         chainId = 60;
      }

      ApplicationItem browserItem = new ApplicationItem("", "", "", "dapp_browser", "", provider.getNetworkName(), String.valueOf(chainId), false);
      List result = new ArrayList();
      Object bookmarks = this.this$0.getBookmarkStore().getBookmarks();
      Iterator applicationIterator = ((Iterable)applications).iterator();

      // Leave out applications that are already saved as bookmarks
      while(applicationIterator.hasNext()) {
         Object application = applicationIterator.next();
         // Every bookmark is compared by URL with each application, and the inner loop keeps going
         // after a match. Two null URLs count as equal. Example: applications A and B, with a
         // bookmark holding B's URL, leave only A.
         Iterator bookmarkIterator = ((Iterable)bookmarks).iterator();
         boolean bookmarked = false;

         while(bookmarkIterator.hasNext()) {
            if (Intrinsics.areEqual((Object)((ApplicationItem)application).getUrl(), (Object)((SavedItem)bookmarkIterator.next()).getUrl())) {
               bookmarked = true;
            }
         }

         if (!bookmarked) {
            result.add(application);
         }
      }

      // The browser entry is added after filtering, so a bookmark with the same URL never removes
      // it, and the list shown is never empty, even when no applications came in.
      result.add(browserItem);
      Logger.Companion.info("HomePresenter > getDapps > 325: " + provider);
      Logger.Companion.info("HomePresenter > getDapps > 323: " + (ApplicationItem)kotlin.collections.CollectionsKt.last(result));
      this.this$0.getView().showApplications(result);
   }

   DappListConsumer(HomePresenterImpl presenter) {
      this.this$0 = presenter;
   }
}
