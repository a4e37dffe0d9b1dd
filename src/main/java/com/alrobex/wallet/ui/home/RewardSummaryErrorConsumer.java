/*
 * Shared, stateless error handler for the reward summary request: it logs only the error's
 * localized message and leaves the view untouched.
 */
package com.alrobex.wallet.ui.home;

import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class RewardSummaryErrorConsumer implements Consumer<Throwable> {
   public static final RewardSummaryErrorConsumer INSTANCE = new RewardSummaryErrorConsumer();

   @Override
   public final void accept(Throwable error) {
      Logger logger = Logger.Companion;
      logger.error("HomePresenter > getRewardSummary: " + error.getLocalizedMessage());
   }
}
