package com.alrobex.wallet.ui.advanceSetting;

import android.view.View;

import app.navigation.AdvanceSettingRouter;

/**
 * A click opens the network switch screen through its router, with this activity as the starting
 * context.
 */
final class AdvanceSettingClickListener implements View.OnClickListener {
    final AdvanceSettingActivity activity;

    @Override
    public final void onClick(View it) {
        AdvanceSettingRouter.Companion.openSwitchNetwork(this.activity);
    }

    AdvanceSettingClickListener(AdvanceSettingActivity activity) {
        this.activity = activity;
    }
}
