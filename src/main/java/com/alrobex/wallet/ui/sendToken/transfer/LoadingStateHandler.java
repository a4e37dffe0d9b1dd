/*
 * Shows the loading text in the max-amount label when a subscription starts; the balance and error
 * consumers later put the max text back.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class LoadingStateHandler<T> implements Consumer<Disposable> {
	final AmountInputFragment fragment;

	LoadingStateHandler(AmountInputFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void accept(Disposable disposable) {
		TextView maxAmountView = (FontText) this.fragment.findCachedView(ViewIds.txtMaxAmount);
		maxAmountView.setText(this.fragment.getString(R.string.loading));
	}
}
