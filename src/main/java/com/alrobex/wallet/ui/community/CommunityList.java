/*
 * Builds a new list of seven community entries on each call, in insertion order, so a caller's
 * changes never affect later calls.
 */
package com.alrobex.wallet.ui.community;

import com.alrobex.wallet.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class CommunityList {
   @NotNull
   public final ArrayList<CommunityModel> getCommunities() {
      ArrayList<CommunityModel> arrayList = new ArrayList<>();
      // Ids run 1 to 5 and then 7 and 8, with no 6. Telegram is the only entry whose
      // forceOpenExternal flag is true. The fourth argument is that flag and the fifth is the
      // link.
      arrayList.add(new CommunityModel(1L, R.drawable.alrobex_logo_2, "Walletproject.example", false, "https://walletproject.example/"));
      arrayList.add(new CommunityModel(2L, R.drawable.ic_telegram, "Telegram", true, "https://t.me/walletproject"));
      arrayList.add(new CommunityModel(3L, R.drawable.ic_icons8_medium, "Medium", false, "https://medium.com/walletproject"));
      arrayList.add(new CommunityModel(4L, R.drawable.ic_facebook, "Facebook", false, "https://www.facebook.com/walletproject/"));
      arrayList.add(new CommunityModel(5L, R.drawable.ic_twitter, "Twitter", false, "https://twitter.com/walletproject"));
      arrayList.add(new CommunityModel(7L, R.drawable.ic_gitter, "Gitter", false, "https://gitter.im/walletproject/"));
      arrayList.add(new CommunityModel(8L, R.drawable.ic_github, "Github", false, "https://github.com/walletproject/"));
      return arrayList;
   }
}
