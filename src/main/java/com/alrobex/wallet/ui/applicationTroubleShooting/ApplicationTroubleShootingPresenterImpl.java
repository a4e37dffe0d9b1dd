/*
 * Checks the wallets returned by the repository and tells the view whether any of them fails.
 * start resets the shared state and then loads the wallets. Imported wallets count as valid at
 * once. Every other wallet asks the secret interactor for its key and reports back through a
 * WalletInfoCallback. Each report goes through collectData, which records failures as name-address
 * pairs and raises the counter; when the counter reaches the wallet count, checkData sends the
 * view either the failure list or the all-valid result. Both collaborators are built lazily on
 * first use.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import app.storage.Logger;
import app.wallet.secret.WalletProvider;
import app.wallet.secret.WalletSecretInteractor;

import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.model.pojo.wallet.WalletType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ApplicationTroubleShootingPresenterImpl implements ApplicationTroubleShootingPresenter {
   private final Lazy walletRepository;
   private final Lazy walletInfoLoader;
   /**
    * Holds name-address pairs of wallets that failed. The view receives this same list object, and
    * start later clears it in place.
    */
   private final List<Pair<String, String>> failedWallets;
   private int processedCount;
   /**
    * Starts true and only checkData sets it false; start resets it to true.
    */
   private boolean allValid;
   @NotNull
   private ApplicationTroubleShootingView view;

   @Override
   public void start() {
      // The reset must come before loading, because collectData already runs during
      // loadWalletInformation for imported wallets.
      this.failedWallets.clear();
      this.processedCount = 0;
      this.allValid = true;
      this.loadWalletInformation();
   }

   private final void checkData() {
      Logger.Companion.debug("ApplicationTroubleShootingPresenter > checkData: " + this.failedWallets);
      if (!this.failedWallets.isEmpty()) {
         this.view.showProblems(this.failedWallets);
         this.allValid = false;
      } else {
         // This branch is reached only when no failure has been recorded since the last start, so
         // the flag passed is true.
         this.view.showAllValid(this.allValid);
      }

   }

   private final void loadWalletInformation() {
      try {
         List<TomoWallet> wallets = this.loadWallets();
         int walletCount = wallets.size();
         Logger.Companion.log("ApplicationTroubleShootingPresenter > getWalletInformation: " + walletCount);
         // With no wallets, no report will ever arrive, so the result is pushed here; the empty
         // list leads to showAllValid.
         if (walletCount == 0) {
            this.checkData();
            return;
         }

         Iterator<TomoWallet> iterator = wallets.iterator();

         while(iterator.hasNext()) {
            TomoWallet wallet = iterator.next();
            Logger.Companion.log("ApplicationTroubleShootingPresenter > getWalletInformation: " + wallet);
            // For example, with three wallets of which one is imported, the imported wallet
            // reports valid here and the two key lookups report through callbacks. The third
            // report makes processedCount 3 and runs checkData.
            if (Intrinsics.areEqual(wallet.getCreateFrom(), WalletType.IMPORTED.getValue())) {
               this.collectData(wallet.getWalletName(), wallet.getAddress(), true, walletCount);
            } else {
               this.getWalletInfoLoader().getPKey(wallet.getAddress(), new WalletInfoCallback(wallet, this, walletCount));
            }
         }
      } catch (Throwable e) {
         // A failure while loading is only logged. If it happens before the count is reached, the
         // view gets no result for this run.
         Logger.Companion.log("ApplicationTroubleShootingPresenter > getWalletInformation: " + e.getLocalizedMessage());
      }

   }

   private final WalletProvider getWalletRepository() {
      return (WalletProvider)this.walletRepository.getValue();
   }

   private final List<TomoWallet> loadWallets() {
      return this.getWalletRepository().getAllWallet(true);
   }

   private final WalletSecretInteractor getWalletInfoLoader() {
      return (WalletSecretInteractor)this.walletInfoLoader.getValue();
   }

   private final void collectData(String walletName, String address, boolean valid, int walletCount) {
      Logger.Companion.debug("ApplicationTroubleShootingPresenter > collectData: " + walletName + " " + valid + " " + walletCount);
      if (!valid) {
         this.failedWallets.add(new Pair<>(walletName, address));
      }

      ++this.processedCount;
      // Because the test is >= rather than ==, any report beyond the count runs checkData again.
      if (this.processedCount >= walletCount) {
         this.checkData();
      }

   }

   public ApplicationTroubleShootingPresenterImpl(@NotNull ApplicationTroubleShootingView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.view = view;
      this.walletRepository = LazyKt.lazy(WalletRepositoryFactory.INSTANCE);
      this.walletInfoLoader = LazyKt.lazy(WalletInfoLoaderFactory.INSTANCE);
      this.failedWallets = new ArrayList<>();
      this.allValid = true;
   }

   // Gives the key callbacks access to the private collectData
   public static final void collectWalletData(ApplicationTroubleShootingPresenterImpl presenter, String walletName, String address, boolean valid, int walletCount) {
      presenter.collectData(walletName, address, valid, walletCount);
   }
}
