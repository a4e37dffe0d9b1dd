/*
 * Creates a new wallet, stores it under a numbered label and registers the device's push token for
 * all stored wallets. setNextEnabled obtains a mnemonic string and starts creation on an io
 * thread. WalletCreatedConsumer then passes the wallet to saveWallet, whose import callback,
 * WalletLoadCallback, calls registerFcm. The loading indicator goes on when creation is subscribed
 * and off once registration succeeds or fails, after which the view gets the new wallet's address.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import com.weldazo.w3jl.entity.W3JLWallet;
import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient;

import app.analytics.AnalyticsEvents;
import app.config.store.AppConfigurationStore;
import app.wallet.secret.AccountQuery;
import app.storage.AppSettings;
import app.storage.Logger;
import app.token.ClientBuilder;
import app.token.WalletService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CreateWalletPresenterImpl implements CreateWalletPresenter {
   private final AppConfigurationStore accountRepository;

   private final TomoBlackRestfulClient api;

   @NotNull
   private WalletCreationView view;

   private final WalletService walletManager;

   private final AccountQuery walletRepository;

   @Override
   public int getWalletCount() {
      // Counts the wallets returned by getWallets(true). The same call supplies the numbering in
      // saveWallet and the list registered in registerFcm.
      return this.walletRepository.getWallets(true).size();
   }

   @NotNull
   public final WalletCreationView getView() {
      return this.view;
   }

   @Override
   public void onDetach() {
   }

   // Generates a new mnemonic and creates a wallet from it
   @Override
   public void setNextEnabled(boolean enabled) {
      // The enabled argument is not read, so true and false start the same creation.
      String mnemonic = this.walletManager.getProviderUrl();
      Logger.AppLogger logger = Logger.logger;
      logger.log("NEW MNEMONIC generated");
      WalletCreationView walletCreationView = this.view;
      // Null is passed as createWalletFromMnemonic's second argument. The returned disposable goes
      // to the view, which then holds the creation subscription.
      Disposable disposable = this.walletManager.createWalletFromMnemonic(mnemonic, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ShowLoadingConsumer(this)).subscribe(new WalletCreatedConsumer(this), new WalletCreateErrorConsumer(this));
      walletCreationView.addDisposable(disposable);
   }

   public CreateWalletPresenterImpl(@NotNull WalletCreationView view) {
      super();
      this.view = view;
      ClientBuilder clientBuilder = new ClientBuilder();
      // The view's context must be available at construction, because the key store client is
      // built from it here.
      clientBuilder.setContext(this.view.getContext());
      this.walletManager = clientBuilder.buildKeyStore();
      this.walletRepository = new AccountQuery();
      this.accountRepository = new AppConfigurationStore();
      this.api = new TomoBlackRestfulClient();
   }

   // Registers the push token together with the addresses and names of all wallets
   private final void registerFcm(TomoWallet wallet) {
      com.amplitude.api.AmplitudeClient amplitudeClient = AnalyticsEvents.INSTANCE.getAmplitude();
      if (amplitudeClient != null) {
         amplitudeClient.logEvent(AnalyticsEvents.INSTANCE.getCreateWallet());
      }

      AppSettings appSettings = AppSettings.Companion.getInstance(this.view.getContext());
      Logger.AppLogger logger = Logger.logger;
      String fcmToken = appSettings.getFcmToken();
      logger.log("registerFCM " + fcmToken);
      // Addresses and names are filled in parallel, one entry per stored wallet, so position i in
      // each list refers to the same wallet.
      ArrayList addresses = new ArrayList();
      ArrayList names = new ArrayList();
      Iterator iterator = this.walletRepository.getWallets(true).iterator();

      while(iterator.hasNext()) {
         TomoWallet item = (TomoWallet)iterator.next();
         String address = item.getAddress();
         addresses.add(address);
         byte nameEmpty;
         // An empty wallet name is replaced by the unname_account string resource.
         if (item.getWalletName().length() == 0) {
            nameEmpty = 1;
         } else {
            nameEmpty = 0;
         }

         String name;
         if (nameEmpty != 0) {
            name = this.view.getContext().getString(R.string.unname_account);
         } else {
            name = item.getWalletName();
         }

         // Commas become spaces because the names are later joined with commas. Without this, a
         // name such as "Main, old" would split into two entries and shift every later name
         // against its address.
         names.add(name.replace(",", " "));
      }

      TomoBlackRestfulClient client = this.api;
      // With a limit of -1 nothing is truncated, so two wallets give "addr1,addr2".
      String joinedAddresses = CollectionsKt.joinToString(addresses, ",", "", "", -1, "...", null);
      String joinedNames = CollectionsKt.joinToString(names, ",", "", "", -1, "...", null);
      // On failure, RegisterFcmErrorFunction reports the address and returns an empty JSON object,
      // so creation ends the same way whether or not registration succeeds.
      client.registerFcmToken(fcmToken, joinedAddresses, joinedNames).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new DisposableConsumer<>(this)).doOnNext(new RegisterFcmConsumer<>(this, wallet)).onErrorReturn(new RegisterFcmErrorFunction<>(this, wallet)).doOnSubscribe(new ShowDisposableConsumer<>(this)).subscribe();
   }

   private final void saveWallet(W3JLWallet wallet) {
      // The count is taken before the import. With two stored wallets and a resource text of
      // "wallet", the new label is "Wallet 3".
      int number = this.walletRepository.getWallets(true).size() + 1;
      String label = this.view.getContext().getString(R.string.wallet);
      label = StringsKt.capitalize(label) + " " + number;
      this.walletRepository.importWallet(wallet, label, true, new WalletLoadCallback(this));
   }

   /**
    * Static bridges let the callback classes reach the private registerFcm and saveWallet.
    */
   public static final void onTomoWalletCreated(CreateWalletPresenterImpl presenter, TomoWallet wallet) {
      presenter.registerFcm(wallet);
   }

   public static final void onW3JLWalletCreated(CreateWalletPresenterImpl presenter, W3JLWallet wallet) {
      presenter.saveWallet(wallet);
   }
}
