/*
 * Button listener that moves the pager inside the captured root view to page index 1, the second
 * page, with a smooth scroll.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import app.res.ViewIds;
import app.storage.TouchListener;

import com.alrobex.wallet.custom.view.StaticViewPager;

import org.jetbrains.annotations.Nullable;

public final class ViewPagerSwitcher implements TouchListener.ButtonClickListener {
    final View view;

    @Override
    public void onClick(@Nullable View it) {
        View root = this.view;
        // Throws NullPointerException if the root holds no view with that id.
        StaticViewPager viewPager = (StaticViewPager) root.findViewById(ViewIds.viewPager);
        viewPager.setCurrentItem(1, true);
    }

    ViewPagerSwitcher(View view) {
        this.view = view;
    }
}
