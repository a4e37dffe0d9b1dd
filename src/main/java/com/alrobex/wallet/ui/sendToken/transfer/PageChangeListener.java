/*
 * Keeps the max-amount label in step with the pager: page 0 shows the max text and any other page
 * the edit text.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.res.ViewIds;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final AmountInputFragment fragment;

	PageChangeListener(AmountInputFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		TextView maxAmountView = (FontText) this.fragment.findCachedView(ViewIds.txtMaxAmount);
		// For example, positions 1 and 2 both show the edit string, and scroll callbacks leave the
		// label alone.
		maxAmountView.setText(position == 0 ? this.fragment.getString(R.string.max) : this.fragment.getString(R.string.edit));
	}
}
