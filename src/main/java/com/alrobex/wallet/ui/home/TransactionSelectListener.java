/*
 * Opens a transaction detail dialog for the tapped transaction, storing it on the activity through
 * setCallback before showing it.
 */
package com.alrobex.wallet.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.home.adapter.HomeTransactionItem;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class TransactionSelectListener implements HomeTransactionItem.OnTransactionClickListener {
    final LoadDataRunnable owner;

    @Override
    public void onTransactionClick(@NotNull RawTransactionResponse item) {
        // The dialog is read back from the activity rather than kept locally; it must be non-null
        // or requireNonNull throws NullPointerException.
        this.owner.activity.setCallback(TransactionDetailDialog.Factory.create(item));
        TransactionDetailDialog dialog = this.owner.activity.getCallback();
        Objects.requireNonNull(dialog);
        FragmentManager fragmentManager = this.owner.activity.getSupportFragmentManager();
        Fragment fragment = this.owner.activity.getCallback();
        Objects.requireNonNull(fragment);
        // The tag is read from the fragment before show adds it, so it can be null at this point.
        dialog.show(fragmentManager, fragment.getTag());
    }

    TransactionSelectListener(LoadDataRunnable owner) {
        this.owner = owner;
    }
}
