package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;

import app.chain.sdk.util.BalanceUtil;
import app.res.ViewIds;
import app.wallet.core.util.Constant;
import app.storage.Logger;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.Unit;

/**
 * Shows the balance and the fee, and arms the slide-to-submit control once the balance arrives.
 */
final class TomoBalanceAndFeeConsumer<T> implements Consumer<BigInteger> {
    final VoteMasternodeFragment fragment;

    @Override
    public final void accept(BigInteger bigInteger) {
        // Skips all view work when the fragment is detached. The debug log still runs.
        if (fragment.isAdded()) {
            BalanceUtil.INSTANCE.weiToEther(bigInteger);
            TextView txtMessage = (FontText) fragment.findCachedViewById(ViewIds.txtMessage);
            String format = fragment.getString(R.string.your_balance);
            VoteMasternodeFragment.loadBalance(fragment);
            txtMessage.setText(String.format(format, Unit.INSTANCE));
            TextView txtFee = (FontText) fragment.findCachedViewById(ViewIds.txtFee);
            // Fee is gas price times the default contract-call gas limit. For example, a price of
            // 10 and a limit of 3 give 30, before conversion to ether.
            BigDecimal fee = new BigDecimal(VoteMasternodeFragment.getGasPrice(fragment)).multiply(Constant.Companion.getDefaultGasLimitContractCall());
            txtFee.setText(BalanceUtil.INSTANCE.weiDecimalToEther(fee).toPlainString());
            ((TWSlider) fragment.findCachedViewById(ViewIds.slideToAct)).setOnSlideCompleteListener(new SlideCompleteListener(this));
        }
        Logger.Companion.debug("HomePresenter > fetchAllData > 180: " + bigInteger);
    }

    TomoBalanceAndFeeConsumer(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }
}
