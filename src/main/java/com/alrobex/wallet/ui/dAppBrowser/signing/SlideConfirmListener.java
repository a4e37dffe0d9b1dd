/*
 * Slider listener for transaction signing. When the slide completes it calls dismissOf and then
 * checkPermissionOf, in that order, on the fragment held by the TransactionViewsUpdater that
 * created it.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SlideConfirmListener implements TWSlider.OnSlideCompleteListener {
   final TransactionViewsUpdater transactionViews;

   @Override
   public void onSlideComplete(@NotNull TWSlider view) {
      SignTransactionFragment.dismissOf(this.transactionViews.fragment);
      SignTransactionFragment.checkPermissionOf(this.transactionViews.fragment);
   }

   SlideConfirmListener(TransactionViewsUpdater transactionViews) {
      this.transactionViews = transactionViews;
   }
}
