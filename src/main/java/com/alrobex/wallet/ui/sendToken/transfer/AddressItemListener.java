/*
 * Handles a tap on a token row in the recipient step. When the entered address passes validation,
 * it logs an analytics event and hands the cleaned address and the bound token to the fragment's
 * address callback; otherwise it shows a wrong-address toast.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.EditText;

import app.chain.util.AddressUtils;
import app.res.ViewIds;
import app.candidate.model.TokenItem;
import app.home.adapter.HomeTokenCell;
import app.analytics.AnalyticsEvents;
import app.storage.Toaster.ToastUtils;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;

public final class AddressItemListener implements HomeTokenCell.TokenItemListenerHolder {
	final TokenItem item;
	final AddressFragment fragment;

	AddressItemListener(TokenItem item, AddressFragment fragment) {
		super();
		this.item = item;
		this.fragment = fragment;
	}

	@Override
	public void onTokenClick(@NotNull TokenItem clickedItem) {
		// Validation checks the fragment's stored address, while the value passed on is read
		// afresh from the edit field below.
		if(AddressUtils.INSTANCE.isValidAddress(AddressFragment.getAddress(this.fragment))) {
			com.amplitude.api.AmplitudeClient amplitude = AnalyticsEvents.INSTANCE.getAmplitude();
			// Analytics is optional: with no client the event is skipped and the selection still
			// goes ahead.
			if(amplitude != null) {
				amplitude.logEvent(AnalyticsEvents.INSTANCE.getTxSelectToken());
			}

			AddressFragment.AddressCallback callback = AddressFragment.getCallbackOrThrow(this.fragment);
			// Runs of CR and LF are stripped from the field text, so "0xab\r\ncd" is passed on as
			// "0xabcd".
			EditText editText = (EditText) this.fragment.findViewCached(ViewIds.edtRecipientAddress);
			// The token comes from the item bound at construction, not from the clicked item
			// argument.
			callback.onAddressSelected(editText.getText().toString().replaceAll("(\\r|\\n|\\r\\n)+", ""), this.item.toToken());
			return;
		}

		ToastUtils.show(R.string.wrong_address);
	}

	@Override
	public void onToggleActive(@NotNull TokenItem toggledItem) {
	}
}
