/*
 * Forwards a click on its view to the amount screen's review handler, passing the fragment
 * captured at construction.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class ReviewClickListener implements android.view.View.OnClickListener {

    final com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment;

    ReviewClickListener(com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        com.alrobex.wallet.ui.sendToken.transfer.AmountInputFragment.onReviewClick(fragment);
    }
}
