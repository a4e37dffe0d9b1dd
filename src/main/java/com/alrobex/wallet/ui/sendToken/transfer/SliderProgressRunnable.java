/*
 * Switches the confirm screen from its slider to the progress bar, then asks the wallet secret
 * interactor for the key. The result goes to a callback that holds this runnable.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

public final class SliderProgressRunnable implements java.lang.Runnable {

    final com.alrobex.wallet.ui.sendToken.transfer.SignConfirmFragment fragment;

    public SliderProgressRunnable(com.alrobex.wallet.ui.sendToken.transfer.SignConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((com.alrobex.wallet.custom.view.TWSlider) fragment.findViewCached(app.res.ViewIds.slideToAct)).setVisibility(8);
        ((android.widget.LinearLayout) fragment.findViewCached(app.res.ViewIds.progressBar)).setVisibility(0);
        // The views are swapped before the request, so the slider is already gone while the key is
        // being fetched.
        com.alrobex.wallet.ui.sendToken.transfer.SignResultCallback signResultCallback = new com.alrobex.wallet.ui.sendToken.transfer.SignResultCallback(this);
        // Mask 1: the first argument falls back to its default value.
        new app.wallet.secret.WalletSecretInteractor().getPKey("", signResultCallback);
    }
}
