/*
 * Contract for wallet creation: it reports the stored wallet count and starts creation. start and
 * onDetach default to doing nothing.
 */
package com.alrobex.wallet.ui.createWallet.createWallet;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface CreateWalletPresenter extends BasePresenter {
   int getWalletCount();

   void setNextEnabled(boolean enabled);

   default void start() {
   }

   default void onDetach() {
   }
}
