/*
 * Error handler for a submit from the slide-to-act control. It shows the error's localized message
 * as a toast and resets the slider of CandidateProposeFragment, so the user can slide again.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import app.storage.Toaster;
import com.alrobex.wallet.custom.view.TWSlider;

import io.reactivex.functions.Consumer;

final class SliderErrorConsumer<T> implements Consumer<Throwable> {
    final CandidateProposeFragment presenter;

    @Override
    public final void accept(Throwable it) {
        Toaster.ToastUtils toastUtils = Toaster.instance;
        String localizedMessage = it.getLocalizedMessage();
        toastUtils.report(localizedMessage);
        ((TWSlider) this.presenter.getCachedView(ViewIds.slideToAct)).reset();
    }

    SliderErrorConsumer(CandidateProposeFragment candidateProposeFragment) {
        this.presenter = candidateProposeFragment;
    }
}
