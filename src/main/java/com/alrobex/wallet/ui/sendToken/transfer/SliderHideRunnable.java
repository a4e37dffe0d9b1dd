/*
 * A Runnable that hides the slide-to-act control of CandidateProposeFragment. The value 8 is the
 * platform's View.GONE, so the slider also stops taking layout space.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import com.alrobex.wallet.custom.view.TWSlider;

final class SliderHideRunnable implements Runnable {
    final CandidateProposeFragment presenter;

    @Override
    public final void run() {
        TWSlider tWSlider = (TWSlider) this.presenter.getCachedView(ViewIds.slideToAct);
        tWSlider.setVisibility(8);
    }

    SliderHideRunnable(CandidateProposeFragment candidateProposeFragment) {
        this.presenter = candidateProposeFragment;
    }
}
