/*
 * Fills the transaction-signing screen from the fragment's current transaction: recipient, amount,
 * token unit labels, request-origin texts, auto-confirm switch and fee. It then installs the
 * slide-to-confirm listener and starts a balance fetch. Each section reads the transaction again
 * from the fragment and hides its container when the needed field is missing. The balance fetch
 * runs only after every view is set, and any throwable is rethrown unchanged.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Objects;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.Logger;

import trust.core.entity.Address;
import trust.core.entity.Transaction;

public final class TransactionViewsUpdater implements Runnable {
   final SignTransactionFragment fragment;

   @Override
   public final void run() {
      try {
         Transaction transaction = SignTransactionFragment.getTransaction(this.fragment);
         // The recipient block shows only when a transaction with a recipient exists.
         // Address.EMPTY is shown as "Contract Creation", and any other address as its string
         // form.
         if((transaction != null ? transaction.recipient : null) != null) {
            TextView recipientView = (FontText)this.fragment.findViewCached(ViewIds.txtRecipientAddress);
            Transaction recipientTransaction = SignTransactionFragment.getTransaction(this.fragment);
            String recipientText;
            if(Objects.equals(recipientTransaction != null ? recipientTransaction.recipient : null, Address.EMPTY)) {
               recipientText = "Contract Creation";
            } else {
               Transaction shownTransaction = SignTransactionFragment.getTransaction(this.fragment);
               recipientText = String.valueOf(shownTransaction != null ? shownTransaction.recipient : null);
            }

            recipientView.setText((CharSequence)recipientText);
            LinearLayout recipientContainer = (LinearLayout)this.fragment.findViewCached(ViewIds.containerRecipientAddress);
            // 0 is VISIBLE and 8 is GONE, as in the other visibility calls below.
            recipientContainer.setVisibility(0);
         } else {
            LinearLayout recipientContainer = (LinearLayout)this.fragment.findViewCached(ViewIds.containerRecipientAddress);
            recipientContainer.setVisibility(8);
         }

         Transaction amountTransaction = SignTransactionFragment.getTransaction(this.fragment);
         // The amount block shows only when the transaction holds a value. The value is formatted
         // by formatWei with 4 as its second argument and drawn in c_black at full opacity, and
         // then the fragment realigns the token unit.
         if((amountTransaction != null ? amountTransaction.value : null) != null) {
            LinearLayout amountContainer = (LinearLayout)this.fragment.findViewCached(ViewIds.containerAmount);
            amountContainer.setVisibility(0);
            TextView amountView = (FontText)this.fragment.findViewCached(ViewIds.txtTokenAmount);
            EtherConverter converter = EtherConverter.INSTANCE;
            Transaction valueTransaction = SignTransactionFragment.getTransaction(this.fragment);
            BigInteger value = valueTransaction.value;
            amountView.setText((CharSequence)converter.formatWei(value, 4));
            TextView coloredAmountView = (FontText)this.fragment.findViewCached(ViewIds.txtTokenAmount);
            Context context = this.fragment.getContext();
            coloredAmountView.setTextColor(ContextCompat.getColor(context, R.color.c_black));
            TextView shownAmountView = (FontText)this.fragment.findViewCached(ViewIds.txtTokenAmount);
            shownAmountView.setAlpha(1.0F);
            SignTransactionFragment.alignTokenUnitOf(this.fragment);
         } else {
            LinearLayout amountContainer = (LinearLayout)this.fragment.findViewCached(ViewIds.containerAmount);
            amountContainer.setVisibility(8);
         }

         // Both unit labels get the same text from getLazyHostOf, and the transaction message
         // container is always hidden here.
         TextView unitView = (FontText)this.fragment.findViewCached(ViewIds.txtTokenUnit);
         unitView.setText((CharSequence)SignTransactionFragment.getLazyHostOf(this.fragment));
         TextView secondUnitView = (FontText)this.fragment.findViewCached(ViewIds.txtTokenUnit2);
         secondUnitView.setText((CharSequence)SignTransactionFragment.getLazyHostOf(this.fragment));
         LinearLayout messageContainer = (LinearLayout)this.fragment.findViewCached(ViewIds.containerTransactionMessage);
         messageContainer.setVisibility(8);
         // Both auto-confirm texts insert the host from parseHostOf into their localized
         // templates; Arrays.copyOf passes a fresh copy of the one-element argument array.
         TextView requestLabel = (FontText)this.fragment.findViewCached(ViewIds.txtAutoConfirmLabel1);
         String requestFormat = this.fragment.getString(R.string.request_from);
         Object[] requestArgs = new Object[]{SignTransactionFragment.parseHostOf(this.fragment)};
         String requestText = String.format(requestFormat, Arrays.copyOf(requestArgs, requestArgs.length));
         requestLabel.setText((CharSequence)requestText);
         TextView subLabel = (FontText)this.fragment.findViewCached(ViewIds.txtAutoConfirmSubLabel);
         String subLabelFormat = this.fragment.getString(R.string.this_window_will_not_display_until);
         Object[] subLabelArgs = new Object[]{SignTransactionFragment.parseHostOf(this.fragment)};
         String subLabelText = String.format(subLabelFormat, Arrays.copyOf(subLabelArgs, subLabelArgs.length));
         subLabel.setText((CharSequence)subLabelText);
         Switch autoConfirmSwitch = (Switch)this.fragment.findViewCached(ViewIds.switcherAutoConfirm);
         // The switch mirrors the fragment's stored auto-confirm flag each time the views are
         // refreshed.
         autoConfirmSwitch.setChecked(SignTransactionFragment.isAutoConfirm(this.fragment));
         Logger.AppLogger logger = Logger.Logger;
         StringBuilder logBuilder = (new StringBuilder()).append("SignTransactionFragment > setViews: ");
         Transaction loggedTransaction = SignTransactionFragment.getTransaction(this.fragment);
         // Logs the transaction's own gas price beside the fragment's gas price and gas limit;
         // only the fragment values are used for the fee below.
         logger.info(logBuilder.append(loggedTransaction != null ? loggedTransaction.gasPrice : null).append(' ').append(SignTransactionFragment.getGasPrice(this.fragment)).append(' ').append(SignTransactionFragment.getGasLimit(this.fragment)).toString());
         TextView feeView = (FontText)this.fragment.findViewCached(ViewIds.txtFee);
         EtherConverter feeConverter = EtherConverter.INSTANCE;
         // The fee is gas price times gas limit in wei, converted to ether and printed without
         // exponent notation. For example, 20,000,000,000 wei times 21,000 gives
         // 420,000,000,000,000 wei, which is 0.00042 ether.
         BigInteger fee = SignTransactionFragment.getGasPrice(this.fragment).multiply(SignTransactionFragment.getGasLimit(this.fragment));
         String feeText = feeConverter.weiToEther(fee).toPlainString();
         feeView.setText((CharSequence)feeText);
         ((TWSlider)this.fragment.findViewCached(ViewIds.slideToAct)).setOnSlideCompleteListener((TWSlider.OnSlideCompleteListener)(new SlideConfirmListener(this)));
         SignTransactionFragment.fetchBalanceOf(this.fragment);
      } catch(Throwable thrown) {
         // Rethrows any throwable unchanged, without wrapping; views set before the failure keep
         // their new values.
         throw rethrow(thrown);
      }
   }

   public TransactionViewsUpdater(SignTransactionFragment fragment) {
      this.fragment = fragment;
   }

   // Lets checked exceptions pass without being declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
