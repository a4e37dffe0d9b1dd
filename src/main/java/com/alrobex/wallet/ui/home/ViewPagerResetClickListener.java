/*
 * Moves the StaticViewPager inside the root view captured at construction back to its first page
 * with a smooth scroll; the clicked view passed to onClick is ignored.
 */
package com.alrobex.wallet.ui.home;

import android.view.View;

import com.alrobex.wallet.custom.view.StaticViewPager;

import org.jetbrains.annotations.Nullable;

import app.res.ViewIds;
import app.storage.TouchListener;

public final class ViewPagerResetClickListener implements TouchListener.ButtonClickListener {
    ViewPagerResetClickListener(View view) {
        this.$view = view;
    }

    @Override
    public void onClick(@Nullable View view) {
        View root = this.$view;
        ((StaticViewPager) root.findViewById(ViewIds.viewPager)).setCurrentItem(0, true);
    }

    final View $view;
}
