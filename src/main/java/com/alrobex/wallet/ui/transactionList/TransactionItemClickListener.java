/*
 * Opens a detail dialog when a transaction cell is tapped. The dialog is built from the tapped
 * item, stored on the activity, then read back and shown through the activity's support fragment
 * manager, using that stored dialog's own tag.
 */
package com.alrobex.wallet.ui.transactionList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.home.adapter.TransactionCell;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.ui.home.TransactionDetailDialog;

import org.jetbrains.annotations.NotNull;

public final class TransactionItemClickListener implements TransactionCell.TransactionListener {
    
    @Override
    public void onTransactionClick(@NotNull RawTransactionResponse item) {
        // Storing the dialog first means the activity's field refers to the dialog that is about
        // to be shown.
        this.activity.setTransactionDetailDialog(TransactionDetailDialog.Factory.create(item));
        TransactionDetailDialog dialog = this.activity.getTransactionDetailDialog();
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Fragment fragment = this.activity.getTransactionDetailDialog();
        dialog.show(supportFragmentManager, fragment.getTag());
    }
    final TransactionListActivity  activity;
    TransactionItemClickListener(TransactionListActivity  activity) {
        this.activity = activity;
    }
}
