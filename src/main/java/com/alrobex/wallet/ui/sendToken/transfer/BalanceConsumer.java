package com.alrobex.wallet.ui.sendToken.transfer;

import app.chain.web3.util.BalanceUtil;
import app.res.ViewIds;
import app.wallet.core.util.Constant;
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
        // View updates need an attached fragment. The log line at the end runs either way.
        if (this.presenter.isAdded()) {
            BalanceUtil balanceUtil = BalanceUtil.INSTANCE;
            balanceUtil.weiToEther(t);
            FontText fontText = (FontText) this.presenter.getCachedView(ViewIds.txtMessage);
            String string = this.presenter.getString(R.string.your_balance);
            Object[] objArr = new Object[1];
            CandidateProposeFragment.runLoadBalance(this.presenter);
            objArr[0] = Unit.INSTANCE;
            string = String.format(string, Arrays.copyOf(objArr, objArr.length));
            fontText.setText(string);
            fontText = (FontText) this.presenter.getCachedView(ViewIds.txtFee);
            BalanceUtil balanceUtil2 = BalanceUtil.INSTANCE;
            // The fee shown is gas amount times the default contract-call gas limit, converted
            // from wei to ether. The slider listener is set only here, after a balance arrives.
            BigDecimal multiply = new BigDecimal(CandidateProposeFragment.getGasAmount(this.presenter)).multiply(Constant.INSTANCE.getDefaultContractCallGasLimit());
            fontText.setText(balanceUtil2.weiDecimalToEther(multiply).toPlainString());
            ((TWSlider) this.presenter.getCachedView(ViewIds.slideToAct)).setOnSlideCompleteListener(new SliderCompleteListener(this));
        }
        // Logged even when the fragment is detached.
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
