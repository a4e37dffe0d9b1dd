package com.alrobex.wallet.ui.home;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.model.entity.TokenItem;
import app.navigation.TransactionListNavigator;
import app.storage.TouchListener;
import com.alrobex.wallet.ui.transactionList.TransactionListItem;

/**
 * Dismisses the sheet, then opens the transaction list for the sheet's token.
 */
public final class TransferClickListener implements TouchListener.ButtonClickListener {
    TransferClickListener(DexTokenDetailSheet dialog) {
        this.$dialog = dialog;
    }

    @Override
    public void onClick(@Nullable View view) {
        this.$dialog.dismiss();
        TransactionListItem listItem = new TransactionListItem();
        listItem.setType(Integer.valueOf(1));
        TokenItem token = DexTokenDetailSheet.getToken(this.$dialog);
        listItem.setAddress(token != null ? token.getTokenAddress() : null);
        TokenItem symbolToken = DexTokenDetailSheet.getToken(this.$dialog);
        listItem.setSymbol(symbolToken != null ? symbolToken.getSymbol() : null);
        TokenItem chainToken = DexTokenDetailSheet.getToken(this.$dialog);
        // Tokens on the "TOMO" chain open the unfiltered transaction list. Any other chain,
        // including a missing token, opens the list built above from type, address and symbol.
        if (!kotlin.e.b.l.a(chainToken != null ? (Object) chainToken.getChainName() : (Object) null, (Object) "TOMO")) {
            TransactionListNavigator navigator = new TransactionListNavigator();
            Context context = this.$dialog.getContext();
            kotlin.e.b.l.a(context);
            navigator.openTransactionList(context, listItem);
        } else {
            TransactionListNavigator navigator = new TransactionListNavigator();
            Context context = this.$dialog.getContext();
            kotlin.e.b.l.a(context);
            navigator.openTransactionList(context);
        }
    }

    final DexTokenDetailSheet $dialog;
}
