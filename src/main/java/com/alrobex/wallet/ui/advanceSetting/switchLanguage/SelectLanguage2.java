/*
 * Click listener for the language list that calls the activity's static selectLanguage with index
 * 2, ignoring the clicked view.
 */
package com.alrobex.wallet.ui.advanceSetting.switchLanguage;

import android.view.View;

final class SelectLanguage2 implements View.OnClickListener {
    final SwitchLanguageActivity activity;

    @Override
    public final void onClick(View it) {
        SwitchLanguageActivity.selectLanguage(this.activity, 2);
    }

    SelectLanguage2(SwitchLanguageActivity activity) {
        this.activity = activity;
    }
}
