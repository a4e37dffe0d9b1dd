/*
 * Applies the gas values typed into the edit form to the amount fragment. The price goes through
 * EtherConverter.gweiToWei and the limit is taken as entered. Both are stored on the fragment, and
 * the fragment is marked as gas-edited.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.view.View;
import android.widget.EditText;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.storage.Logger;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class EditGasHandler extends Lambda implements Function1 {
	final AmountInputFragment fragment;

	EditGasHandler(AmountInputFragment fragment) {
		super(1);
		this.fragment = fragment;
	}

	@Override
	public Object invoke(Object dialog) {
		this.onEditGasConfirmed(((b.a.a.c_2)dialog));
		return Unit.INSTANCE;
	}

	public final void onEditGasConfirmed(@NotNull b.a.a.c_2 dialog) {
		View contentView = b.a.a.d.b_2.a(dialog);
		EditText gasPriceText = (EditText) contentView.findViewById(ViewIds.edtGasPrice);
		String gasPrice = gasPriceText.getText().toString();
		EditText gasLimitText = (EditText) contentView.findViewById(ViewIds.edtGasLimit);
		String gasLimit = gasLimitText.getText().toString();
		// The current fragment values are the fallbacks. Each field is parsed on its own, so a bad
		// limit does not undo a valid price.
		BigDecimal newGasPrice = AmountInputFragment.getGasPrice(this.fragment);
		BigDecimal newGasLimit = AmountInputFragment.getGasLimit(this.fragment);
		// Invalid input keeps the current value
		try {
			// Empty or non-numeric text such as "abc" makes new BigDecimal throw
			// NumberFormatException, which lands in the catch.
			newGasPrice = new BigDecimal(EtherConverter.INSTANCE.gweiToWei(new BigDecimal(gasPrice)));
		} catch(Throwable e) {
			Logger.companion.error("AmountInputFragment > onEditGasBtnClicked > 304: " + e.getLocalizedMessage());
		}
		// The price is stored before the limit is parsed, and it is written back even when parsing
		// failed, unchanged in that case.
		AmountInputFragment.setGasPrice(this.fragment, newGasPrice);
		try {
			newGasLimit = new BigDecimal(gasLimit);
		} catch(Throwable e) {
			Logger.companion.error("AmountInputFragment > onEditGasBtnClicked > 310: " + e.getLocalizedMessage());
		}
		AmountInputFragment.setGasLimit(this.fragment, newGasLimit);
		Logger.companion.info("AmountInputFragment > onEditGasBtnClicked > 313: " + gasPrice + " " + AmountInputFragment.getGasPrice(this.fragment));
		Logger.companion.info("AmountInputFragment > onEditGasBtnClicked > 313: " + gasLimit + " " + AmountInputFragment.getGasLimit(this.fragment));
		// Set even if both fields failed to parse and the stored values are still the old ones.
		AmountInputFragment.setGasEdited(this.fragment, true);
	}
}
