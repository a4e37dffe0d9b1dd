/*
 * Closes the raw transaction sheet when its bottom sheet behaviour reports the hidden state; slide
 * progress is ignored.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
	final RawTransactionSheet sheet;

	BottomSheetDismissCallback(RawTransactionSheet sheet) {
		super();
		this.sheet = sheet;
	}

	@Override
	public void onStateChanged(@NotNull View bottomSheet, int newState) {
		// 5 is BottomSheetBehavior.STATE_HIDDEN
		if(newState == 5) {
			this.sheet.dismiss();
		}
	}

	@Override
	public void onSlide(@NotNull View bottomSheet, float slideOffset) {
	}
}
