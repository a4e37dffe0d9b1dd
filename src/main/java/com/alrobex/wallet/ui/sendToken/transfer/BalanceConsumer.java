/*
 * Takes a wei balance from an Rx stream and, while the fragment is attached, shows it in ether
 * inside a formatted message. It also shows the fee as the gas amount times the maximum gas limit,
 * converted to ether. Finally it makes a completed slide on the slide-to-act control submit
 * through CandidateProposeFragment. The balance is logged whether or not the fragment is attached.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.AppConstants;
import app.storage.Logger;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

import kotlin.Unit;

final class BalanceConsumer<T> implements Consumer<BigInteger> {
    final CandidateProposeFragment presenter;

    @Override
    public final void accept(BigInteger t) {
        Logger.AppLogger appLogger;
        StringBuilder stringBuilder;
        // The view updates are skipped once the fragment is detached, because Fragment.getString
        // throws when there is no context.
        if (this.presenter.isAdded()) {
            FontText fontText = (FontText) this.presenter.getCachedView(ViewIds.txtMessage);
            String string = this.presenter.getString(R.string.your_balance);
            Object[] objArr = new Object[1];
            objArr[0] = EtherConverter.weiToEther(t).toPlainString();
            string = String.format(string, Arrays.copyOf(objArr, objArr.length));
            fontText.setText(string);
            fontText = (FontText) this.presenter.getCachedView(ViewIds.txtFee);
            // The fee in wei is the gas amount times the maximum gas limit; for example, 20 ×
            // 100000 = 2000000 wei. The next line converts that to ether for display.
            BigDecimal multiply = new BigDecimal(CandidateProposeFragment.getGasAmount(this.presenter)).multiply(AppConstants.INSTANCE.getMaxGasLimit());
            fontText.setText(EtherConverter.weiDecimalToEther(multiply).toPlainString());
            ((TWSlider) this.presenter.getCachedView(ViewIds.slideToAct)).setOnSlideCompleteListener(new SliderCompleteListener(this));
        }
        // This logging runs outside the attach check, so it happens even when no view is updated.
        appLogger = Logger.instance;
        stringBuilder = new StringBuilder();
        stringBuilder.append("HomePresenter > fetchAllData > 180: ");
        stringBuilder.append(t);
        appLogger.info(stringBuilder.toString());
    }

    BalanceConsumer(CandidateProposeFragment candidateProposeFragment) {
        this.presenter = candidateProposeFragment;
    }
}
