/*
 * Completing the slide on the amount screen sends the transaction through the amount fragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SliderUnlockListener implements TWSlider.OnSlideCompleteListener {
	final AmountInputFragment fragment;

	SliderUnlockListener(AmountInputFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSlideComplete(@NotNull TWSlider view) {
		AmountInputFragment.sendTransaction(this.fragment);
	}
}
