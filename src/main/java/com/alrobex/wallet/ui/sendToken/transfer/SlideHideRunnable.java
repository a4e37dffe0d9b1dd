/*
 * Hides the withdraw slider and requests the wallet secret, handing the result to SignCallback2,
 * which builds and posts the withdrawal.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import app.wallet.secret.WalletSecretInteractor;
import app.wallet.secret.WalletSecretRepository;

import com.alrobex.wallet.custom.view.TWSlider;

final class SlideHideRunnable implements Runnable {
	final WithdrawFragment owner;

	SlideHideRunnable(WithdrawFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		TWSlider twSlider = (TWSlider) this.owner.findCachedView(ViewIds.slideToAct);
		// 8 is View.GONE, so the slider also stops taking layout space.
		twSlider.setVisibility(8);
		WalletSecretInteractor walletSecretInteractor = new WalletSecretInteractor();
		walletSecretInteractor.getPKey("", new SignCallback2(this));
	}
}
