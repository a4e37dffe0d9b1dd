/*
 * Receives a computed fee and fills the amount field with the spendable balance: balance minus
 * fee, scaled down by the token's decimals and cut to four places. It also puts the max text back
 * on the label.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class BalanceUpdater<T> implements Consumer<BigDecimal> {
	final AmountInputFragment fragment;

	BalanceUpdater(AmountInputFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void accept(BigDecimal fee) {
		// Returns early once the fragment is no longer attached, since its views and strings are
		// needed below.
		if(!this.fragment.isAdded()) {
			return;
		}

		TextView maxAmountView = (FontText) this.fragment.findCachedView(ViewIds.txtMaxAmount);
		maxAmountView.setText(this.fragment.getString(R.string.max));
		BigDecimal actualBalance = AmountInputFragment.getBalance(this.fragment).subtract(fee);
		TokenWithBalance selectedToken = AmountInputFragment.getSelectedToken(this.fragment);
		Integer decimals;
		int decimalCount;
		// With no selected token or no decimals the divisor is 10^0 = 1, so the raw difference is
		// used as is.
		if(selectedToken != null && (decimals = selectedToken.getDecimals()) != null) {
			decimalCount = decimals;
		} else {
			decimalCount = 0;
		}
		// Example: a raw difference of 1234567890000000000 with 18 decimals gives 1.23456789,
		// rounded down to 1.2345, while 2.5000 strips to "2.5". Dividing by a power of ten always
		// terminates, so divide needs no rounding mode.
		String amount = actualBalance.divide(BigDecimal.TEN.pow(decimalCount)).setScale(
				4, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
		AmountInputFragment.setAmount(this.fragment, amount);
	}
}
