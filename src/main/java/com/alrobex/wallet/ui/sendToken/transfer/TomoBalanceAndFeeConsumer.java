/*
 * For the vote screen, turns a wei balance into the balance message, shows the estimated fee and
 * arms the slide-to-vote control. All of this runs only while the fragment is attached, and the
 * value is logged either way.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.AppConstants;
import app.storage.Logger;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.Unit;

final class TomoBalanceAndFeeConsumer<T> implements Consumer<BigInteger> {
    final VoteMasternodeFragment fragment;

    @Override
    public final void accept(BigInteger bigInteger) {
        // View lookups and getString need an attached fragment, so all UI work is skipped once it
        // is detached.
        if (fragment.isAdded()) {
            TextView txtMessage = (FontText) fragment.findCachedViewById(ViewIds.txtMessage);
            String format = fragment.getString(R.string.your_balance);
            txtMessage.setText(String.format(format, EtherConverter.weiToEther(bigInteger).toPlainString()));
            TextView txtFee = (FontText) fragment.findCachedViewById(ViewIds.txtFee);
            // The fee is the fragment's gas price times the maximum gas limit, for example 10 ×
            // 100 = 1000 wei, before conversion for display.
            BigDecimal fee = new BigDecimal(VoteMasternodeFragment.getGasPrice(fragment)).multiply(AppConstants.INSTANCE.getMaxGasLimit());
            txtFee.setText(EtherConverter.weiDecimalToEther(fee).toPlainString());
            ((TWSlider) fragment.findCachedViewById(ViewIds.slideToAct)).setOnSlideCompleteListener(new SlideCompleteListener(this));
        }
        Logger.Companion.debug("HomePresenter > fetchAllData > 180: " + bigInteger);
    }

    TomoBalanceAndFeeConsumer(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }
}
