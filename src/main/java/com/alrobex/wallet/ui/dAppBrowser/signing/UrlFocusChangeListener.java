/*
 * Switches the header button between clear and refresh modes as the URL field gains or loses
 * focus. It sets both the icon and the Integer tag that ClearUrlClickListener reads on each tap.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.View;
import android.widget.ImageView;

import app.res.ViewIds;

import com.alrobex.wallet.R;

final class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final DAppHeaderFragment fragment;

    UrlFocusChangeListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    // Tag 1 marks the clear icon, tag 2 the refresh icon.
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // With focus the button becomes the clear control, and the early return keeps the refresh
        // branch from overwriting it.
        if (hasFocus) {
            ((ImageView) this.fragment.findCachedView(ViewIds.btnClear)).setImageResource(R.drawable.ic_mask_group_82);
            ImageView imageView = (ImageView) this.fragment.findCachedView(ViewIds.btnClear);
            imageView.setTag(Integer.valueOf(1));
            return;
        }
        ((ImageView) this.fragment.findCachedView(ViewIds.btnClear)).setImageResource(R.drawable.ic_browser_refresh_2);
        ImageView imageView = (ImageView) this.fragment.findCachedView(ViewIds.btnClear);
        imageView.setTag(Integer.valueOf(2));
    }
}
