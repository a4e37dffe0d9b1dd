/*
 * Handles a fetched wei balance for the withdraw screen. While the fragment is attached, it shows
 * the balance in ether, passes the withdraw capacity on and shows a fee. It also arms the
 * slide-to-act control, whose SlideCompleteListener reaches back to the fragment through this
 * consumer's field.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;
import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.AppConstants;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class BalanceConsumer<T> implements Consumer<BigInteger> {
    final WithdrawFragment withdrawFragment;

    BalanceConsumer(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(BigInteger balance) {
        // Skips all view work when the fragment is not added, because findCachedView and getString
        // need it attached; the balance is still logged below.
        if (this.withdrawFragment.isAdded()) {
            BigDecimal balanceInEth = EtherConverter.INSTANCE.weiToEther(balance);
            FontText txtMessage = (FontText) this.withdrawFragment.findCachedView(ViewIds.txtMessage);
            String string = this.withdrawFragment.getString(R.string.your_balance);
            // The balance is formatted by formatDecimal at scale 4 and becomes the single argument
            // of the your_balance format string.
            Object[] formatArgs = {EtherConverter.INSTANCE.formatDecimal(balanceInEth, 4)};
            String balanceText = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
            txtMessage.setText(balanceText);
            WithdrawFragment fragment = this.withdrawFragment;
            WithdrawData withdrawData = fragment.getWithdrawData();
            // Passes null when no WithdrawData is loaded, so onAmountReady must accept null.
            fragment.onAmountReady(withdrawData != null ? withdrawData.getCapacity() : null);
            FontText fontText = (FontText) this.withdrawFragment.findCachedView(ViewIds.txtFee);
            // The fee is the max gas limit times getWalletAddress() read as a BigDecimal,
            // converted from wei to ether and shown without exponent notation; GasBalanceChecker
            // compares against the same product.
            fontText.setText(EtherConverter.INSTANCE.weiDecimalToEther(AppConstants.INSTANCE.getMaxGasLimit().multiply(new BigDecimal(this.withdrawFragment.getWalletAddress()))).toPlainString());
            ((TWSlider) this.withdrawFragment.findCachedView(ViewIds.slideToAct)).setOnSlideCompleteListener(new SlideCompleteListener(this));
        }
        // Runs whether or not the fragment is added.
        Logger.Companion.debug("HomePresenter > fetchAllData > 180: " + balance);
    }
}
