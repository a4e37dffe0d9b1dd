/*
 * Handles the add-token action button by pager page: on page 0 it sends the typed address to the
 * presenter for lookup, on page 1 it asks the presenter to save the looked-up token.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import app.res.ViewIds;
import app.candidate.model.TokenItem;
import com.alrobex.wallet.custom.view.StaticViewPager;

final class ConfirmClickListener implements View.OnClickListener {
    final /* synthetic */ AddTokenActivity activity;

    @Override
    public final void onClick(View view) {
        ViewPager viewPager = (StaticViewPager) this.activity.findCachedViewById(ViewIds.viewPager);
        int currentItem = viewPager.getCurrentItem();
        // Page 1 does nothing until a token has been looked up, so a tap before the lookup
        // finishes is ignored; other page indexes are ignored too.
        if (currentItem != 0) {
            if (currentItem == 1 && AddTokenActivity.accessTokenItem(this.activity) != null) {
                AddTokenView presenter = AddTokenActivity.accessPresenter(this.activity);
                TokenItem token = AddTokenActivity.accessTokenItem(this.activity);
                presenter.onConfirmUpdate(token);
            }
        } else {
            AddTokenView presenter = AddTokenActivity.accessPresenter(this.activity);
            EditText editText = (EditText) this.activity.findCachedViewById(ViewIds.edtTokenAddress);
            // The raw text goes as typed; the presenter does the address check.
            presenter.onAddressReceived(editText.getText().toString());
        }
    }

    ConfirmClickListener(AddTokenActivity addTokenActivity) {
        this.activity = addTokenActivity;
    }
}
