package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.EditText;

import app.chain.util.AddressUtils;
import app.res.ViewIds;
import app.wallet.core.data.token.TokenItem;
import app.home.adapter.HomeTokenCell;
import app.analytics.AnalyticsEvents;
import app.storage.Toaster.ToastUtils;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;

public final class AddressItemListener implements HomeTokenCell.Listener {
	final TokenItem item;
	final AddressFragment fragment;

	AddressItemListener(TokenItem item, AddressFragment fragment) {
		super();
		this.item = item;
		this.fragment = fragment;
	}

	@Override
	public void onTokenClick(@NotNull TokenItem clickedItem) {
		// A token is accepted only while the typed address is valid. Otherwise the wrong-address
		// toast shows and nothing is selected.
		if(AddressUtils.INSTANCE.isValidAddress(AddressFragment.getAddress(this.fragment))) {
			com.amplitude.api.l amplitude = AnalyticsEvents.companion.getAmplitude();
			// Analytics is optional, and a null client just skips the event.
			if(amplitude != null) {
				amplitude.b(AnalyticsEvents.companion.getTxSelectToken());
			}

			AddressFragment.Callback callback = AddressFragment.getCallbackOrThrow(this.fragment);
			EditText editText = (EditText) this.fragment.findViewCached(ViewIds.edtRecipientAddress);
			// The token address comes from the item bound at construction, not from the clicked
			// item argument.
			callback.onAddressSelected(kotlin.j.r.a(editText.getText().toString(), "(\\r|\\n|\\r\\n)+", "", false, 4, null), this.item.getTokenAddress());
			return;
		}

		ToastUtils.INSTANCE.showToast(R.string.wrong_address);
	}

	@Override
	public void onToggleActive(@NotNull TokenItem toggledItem) {
	}
}
