/*
 * Two-argument function that stores the text entered as a transaction message on the amount
 * fragment and swaps the message views. Empty text hides the message container and shows the
 * add-message button; non-empty text does the reverse. The text view is set in both cases.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import com.alrobex.wallet.custom.view.FontText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class TransactionMessageUpdater extends Lambda implements Function2 {
	final AmountInputFragment fragment;

	TransactionMessageUpdater(AmountInputFragment fragment) {
		super(2);
		this.fragment = fragment;
	}

	public final void updateTransactionMessage(@NotNull b.a.a.c_2 dialog, @NotNull CharSequence text) {
		// Example: "" leaves hasText false, so the container goes GONE (8) and the button VISIBLE
		// (0); "hi" shows the container with "hi".
		boolean hasText = true;
		// The message is stored on the fragment before the views change, even when it is empty.
		AmountInputFragment.setTransactionMessage(this.fragment, text.toString());
		if(text.length() == 0) {
			hasText = false;
		}
		if(!hasText) {
			LinearLayout messageContainer = (LinearLayout) this.fragment.findCachedView(ViewIds.containerTransactionMessage);
			messageContainer.setVisibility(8);
			LinearLayout addMessageButton = (LinearLayout) this.fragment.findCachedView(ViewIds.btnAddMessage);
			addMessageButton.setVisibility(0);
			TextView messageView = (FontText) this.fragment.findCachedView(ViewIds.txtTransactionMessage);
			messageView.setText(text.toString());
		}
		else {
			LinearLayout messageContainer = (LinearLayout) this.fragment.findCachedView(ViewIds.containerTransactionMessage);
			messageContainer.setVisibility(0);
			LinearLayout addMessageButton = (LinearLayout) this.fragment.findCachedView(ViewIds.btnAddMessage);
			addMessageButton.setVisibility(8);
			TextView messageView = (FontText) this.fragment.findCachedView(ViewIds.txtTransactionMessage);
			messageView.setText(text.toString());
		}
	}

	@Override
	public Object invoke(Object dialog, Object text) {
		// Both casts happen here, so wrong argument types fail with ClassCastException.
		this.updateTransactionMessage(((b.a.a.c_2)dialog), ((CharSequence)text));
		return Unit.INSTANCE;
	}
}
