/*
 * Button listener whose click runs the language activity's static switchLanguage step. It passes
 * no view data, only the activity held since construction.
 */
package com.alrobex.wallet.ui.advanceSetting.switchLanguage;

import android.view.View;

import app.storage.TouchListener;

import org.jetbrains.annotations.Nullable;

public final class SwitchLanguageListener implements TouchListener.ButtonClickListener {
    final SwitchLanguageActivity activity;

    @Override
    public void onClick(@Nullable View v) {
        SwitchLanguageActivity.switchLanguage(this.activity);
    }

    SwitchLanguageListener(SwitchLanguageActivity activity) {
        this.activity = activity;
    }
}
