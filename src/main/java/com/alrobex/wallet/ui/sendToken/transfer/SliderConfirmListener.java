/*
 * Completing the slide on the sign-confirm screen logs a line and starts the sign-and-confirm flow
 * on the owning fragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import com.alrobex.wallet.custom.view.TWSlider;

import org.jetbrains.annotations.NotNull;

public final class SliderConfirmListener implements TWSlider.OnSlideCompleteListener {
	final SignConfirmFragment owner;

	SliderConfirmListener(SignConfirmFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSlideComplete(@NotNull TWSlider view) {
		Logger.companion.info("Yeah Yeah");
		SignConfirmFragment.signAndConfirm(this.owner);
	}
}
