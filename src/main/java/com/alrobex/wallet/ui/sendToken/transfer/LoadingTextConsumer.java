/*
 * When a vote-screen request is subscribed to, its message view switches to the loading text.
 * Unlike the amount screen's placeholder, this is the plain loading string, not a formatted
 * balance line.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.widget.TextView;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.res.ViewIds;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class LoadingTextConsumer<T> implements Consumer<Disposable> {
    final VoteMasternodeFragment fragment;

    LoadingTextConsumer(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }

    @Override
    public final void accept(Disposable disposable) {
        TextView txtMessage = (FontText) fragment.findCachedViewById(ViewIds.txtMessage);
        txtMessage.setText(fragment.getString(R.string.loading));
    }
}
