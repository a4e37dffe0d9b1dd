/*
 * Receives the result of one wallet's key lookup and reports it to the presenter together with the
 * wallet count taken when loading started. A wallet passes only if the returned key is 64
 * characters long; errors count as failures.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WalletInfoCallback implements CrudRepository.Callback<StringBuilder> {
   final TomoWallet wallet;
   final ApplicationTroubleShootingPresenterImpl presenter;
   final int walletCount;

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      // A usable private key is 64 characters long
      ApplicationTroubleShootingPresenterImpl.collectWalletData(this.presenter, this.wallet.getWalletName(), this.wallet.getAddress(), data != null && data.length() == 64, this.walletCount);
      // Clearing must come after the length check; if the builder were emptied first, every key
      // would read as length 0 and be reported invalid.
      if (data != null) {
         data.setLength(0);
      }

   }

   @Override
   public void onError2(@NotNull Exception exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      // An error still advances the presenter's counter, so the check can finish even when lookups
      // fail.
      ApplicationTroubleShootingPresenterImpl.collectWalletData(this.presenter, this.wallet.getWalletName(), this.wallet.getAddress(), false, this.walletCount);
   }

   WalletInfoCallback(TomoWallet wallet, ApplicationTroubleShootingPresenterImpl presenter, int walletCount) {
      this.wallet = wallet;
      this.presenter = presenter;
      this.walletCount = walletCount;
   }
}
