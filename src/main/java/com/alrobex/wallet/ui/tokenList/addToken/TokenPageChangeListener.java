/*
 * Keeps the add-token action button's label in step with the pager: page 0 shows the continue
 * label, page 1 the add-new-token label, and any other page leaves the label unchanged.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import androidx.viewpager.widget.ViewPager;

import app.res.ViewIds;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.TWButton;

public final class TokenPageChangeListener implements ViewPager.OnPageChangeListener {
    final /* synthetic */ AddTokenActivity activity;

    /**
     * Scroll state and offsets are not used; only the selected page sets the label.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i != 0) {
            if (i == 1) {
                TWButton tWButton = (TWButton) this.activity.findCachedViewById(ViewIds.btnAction);
                tWButton.setText(this.activity.getText(R.string.add_new_token));
                return;
            }
            return;
        }
        TWButton tWButton2 = (TWButton) this.activity.findCachedViewById(ViewIds.btnAction);
        tWButton2.setText(this.activity.getText(R.string.continue_2));
    }

    TokenPageChangeListener(AddTokenActivity addTokenActivity) {
        this.activity = addTokenActivity;
    }
}
