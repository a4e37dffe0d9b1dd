/*
 * Handles a failed max-amount computation by reporting the error message, resetting the amount to
 * "0" and restoring the max label.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import app.res.ViewIds;
import app.storage.Toaster.ToastUtils;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.functions.Consumer;

final class MaxAmountErrorHandler<T> implements Consumer<Throwable> {
	final AmountInputFragment fragment;

	MaxAmountErrorHandler(AmountInputFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void accept(Throwable error) {
		ToastUtils.Companion toastUtils = ToastUtils.INSTANCE;
		String msg = error.getLocalizedMessage();
		// The localized message may be null; it is passed to report as is.
		toastUtils.report(msg);
		AmountInputFragment.setAmount(this.fragment, "0");
		TextView maxAmountView = (FontText) this.fragment.findCachedView(ViewIds.txtMaxAmount);
		maxAmountView.setText(this.fragment.getString(R.string.max));
	}
}
