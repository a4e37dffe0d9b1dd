/*
 * Dismisses the ActionSheetDialog and opens the transaction list for its token. It builds a
 * TransactionListItem of type 1, with the token address as value and the symbol as label. A token
 * whose id is not "TOMO" opens the list with that item. A "TOMO" token opens the list without any
 * item.
 */
package com.alrobex.wallet.ui.home;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.Nullable;

import app.candidate.model.TokenItem;
import app.navigation.TransactionListNavigator;
import app.storage.TouchListener;
import com.alrobex.wallet.ui.transactionList.TransactionListItem;

public final class TransferClickListener implements TouchListener.ButtonClickListener {
    TransferClickListener(ActionSheetDialog dialog) {
        this.$dialog = dialog;
    }

    @Override
    public void onClick(@Nullable View view) {
        this.$dialog.dismiss();
        TransactionListItem listItem = new TransactionListItem();
        listItem.setType(Integer.valueOf(1));
        // The token is read again for each field; a null token leaves both value and label null.
        TokenItem token = ActionSheetDialog.getToken(this.$dialog);
        listItem.setValue(token != null ? token.getTokenAddress() : null);
        TokenItem symbolToken = ActionSheetDialog.getToken(this.$dialog);
        listItem.setLabel(symbolToken != null ? symbolToken.getSymbol() : null);
        TokenItem chainToken = ActionSheetDialog.getToken(this.$dialog);
        // A missing token has a null id, which never equals "TOMO", so it takes the item branch
        // with an empty item.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(chainToken != null ? (Object) chainToken.getId() : (Object) null, (Object) "TOMO")) {
            TransactionListNavigator navigator = new TransactionListNavigator();
            Context context = this.$dialog.getContext();
            // checkNotNull throws if the dialog has no context at this point.
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            navigator.openTransactionList(context, listItem);
        } else {
            TransactionListNavigator navigator = new TransactionListNavigator();
            Context context = this.$dialog.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            navigator.openTransactionList(context);
        }
    }

    final ActionSheetDialog $dialog;
}
