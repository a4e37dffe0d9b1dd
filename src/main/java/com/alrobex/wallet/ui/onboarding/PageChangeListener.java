package com.alrobex.wallet.ui.onboarding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alrobex.wallet.R;

/**
 * Marks the dot of the selected onboarding page active and every other dot inactive.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final OnboardingActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LinearLayout containerDot = this.activity.findViewById(R.id.containerDot);
        for (int i = 0; i < containerDot.getChildCount(); i++) {
            ImageView item = (ImageView) containerDot.getChildAt(i);
            item.setImageResource(i == position ? R.drawable.onboarding_dot_active : R.drawable.onboarding_dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    PageChangeListener(OnboardingActivity activity) {
        this.activity = activity;
    }
}
