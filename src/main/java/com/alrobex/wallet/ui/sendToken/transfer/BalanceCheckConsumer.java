/*
 * Validates a wei balance against the masternode action chosen in the fragment before allowing
 * submission. For "vote", the entered amount, converted to wei, must not exceed a maximum the
 * fragment derives from the balance. For "unvote" and "withdraw", the balance must cover gas price
 * times the maximum gas limit. Any failure shows a message, hides the progress view, shows the
 * slider again and resets it. Passing the check, or any other action string, leads to
 * checkPermissionAndSubmit.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.LinearLayout;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.AppConstants;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.TWSlider;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

final class BalanceCheckConsumer<T> implements Consumer<BigInteger> {
  final VoteMasternodeFragment fragment;

  @Override
  public final void accept(BigInteger balanceWei) {
    BigDecimal balance = new BigDecimal(balanceWei);
    // The fragment derives the votable ceiling from the balance, and the entered amount is checked
    // against this ceiling rather than the raw balance.
    BigDecimal maxAmount = VoteMasternodeFragment.getMaxVoteAmount(this.fragment, balance);
    // The entered amount is converted to wei so it compares in the same unit as balanceWei.
    BigDecimal needed = EtherConverter.INSTANCE.etherToWei(new BigDecimal(VoteMasternodeFragment.getAmount(this.fragment)));
    // The vote is rejected only when the amount is strictly greater than the ceiling, so an amount
    // equal to it goes through.
    if(Intrinsics.areEqual(VoteMasternodeFragment.getAction(this.fragment), "vote") && needed.compareTo(maxAmount) > 0) {
      VoteMasternodeFragment voteFragment = this.fragment;
      String message = voteFragment.getString(R.string.insufficient_amount);
      VoteMasternodeFragment.showErrorMessage(voteFragment, message);
      LinearLayout progressBar = (LinearLayout)this.fragment.findCachedView(ViewIds.progressBar);
      // 8 is View.GONE and 0 is View.VISIBLE. The progress view is hidden and the slider is shown
      // so the user can slide again after the error.
      progressBar.setVisibility(8);
      TWSlider slider = (TWSlider)this.fragment.findCachedView(ViewIds.slideToAct);
      slider.setVisibility(0);
      ((TWSlider)this.fragment.findCachedView(ViewIds.slideToAct)).reset();
   } else {
      // Used as a boolean flag, where 1 means the balance is short and 0 means it is enough.
      int notEnough;
      // Unvote and withdraw need enough balance to cover gas price times the contract call gas limit
      if(Intrinsics.areEqual(VoteMasternodeFragment.getAction(this.fragment), "unvote")) {
         // With a gas price of 10 and a gas limit of 100, needed is 1000. A balance of 999 fails,
         // and a balance of 1000 passes.
         needed = (new BigDecimal(VoteMasternodeFragment.getGasPrice(this.fragment))).multiply(AppConstants.INSTANCE.getMaxGasLimit());
         if(balance.compareTo(needed) < 0) {
            notEnough = 1;
         } else {
            notEnough = 0;
         }

         if(notEnough != 0) {
            VoteMasternodeFragment voteFragment = this.fragment;
            String message = voteFragment.getString(R.string.your_balance_is_not_enough_to_unvote);
            VoteMasternodeFragment.showErrorMessage(voteFragment, message);
            LinearLayout progressBar = (LinearLayout)this.fragment.findCachedView(ViewIds.progressBar);
            progressBar.setVisibility(8);
            TWSlider slider = (TWSlider)this.fragment.findCachedView(ViewIds.slideToAct);
            slider.setVisibility(0);
            ((TWSlider)this.fragment.findCachedView(ViewIds.slideToAct)).reset();
            // The return skips submission after the error has been shown.
            return;
         }
      }

      // Withdraw uses the same gas-only requirement as unvote, differing only in its message.
      if(Intrinsics.areEqual(VoteMasternodeFragment.getAction(this.fragment), "withdraw")) {
         needed = (new BigDecimal(VoteMasternodeFragment.getGasPrice(this.fragment))).multiply(AppConstants.INSTANCE.getMaxGasLimit());
         if(balance.compareTo(needed) < 0) {
            notEnough = 1;
         } else {
            notEnough = 0;
         }

         if(notEnough != 0) {
            VoteMasternodeFragment voteFragment = this.fragment;
            String message = voteFragment.getString(R.string.your_balance_is_not_enough_to_withdraw);
            VoteMasternodeFragment.showErrorMessage(voteFragment, message);
            LinearLayout progressBar = (LinearLayout)this.fragment.findCachedView(ViewIds.progressBar);
            progressBar.setVisibility(8);
            TWSlider slider = (TWSlider)this.fragment.findCachedView(ViewIds.slideToAct);
            slider.setVisibility(0);
            ((TWSlider)this.fragment.findCachedView(ViewIds.slideToAct)).reset();
            return;
         }
      }

      // Reached by a vote within its ceiling, an unvote or withdraw whose gas is covered, or any
      // other action value.
      VoteMasternodeFragment.checkPermissionAndSubmit(this.fragment);
   }

  }

  BalanceCheckConsumer(VoteMasternodeFragment fragment) {
    this.fragment = fragment;
  }
}
