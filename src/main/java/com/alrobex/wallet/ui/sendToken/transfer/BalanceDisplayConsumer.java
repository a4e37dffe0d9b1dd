/*
 * Shows a fetched balance on the signing screen. The raw value is kept as the message view's tag,
 * and a formatted version is written into the localized balance message.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class BalanceDisplayConsumer<T> implements io.reactivex.functions.Consumer<java.math.BigInteger> {

    @Override
    public final void accept(java.math.BigInteger it) throws java.lang.Exception {
        // Results can arrive after the fragment is detached, when Fragment.getString would throw,
        // so the update is skipped.
        if (!fragment.isAdded()) {
            return;
        }
        app.storage.Logger.Companion.log(("calculateBalance: " + it));
        android.widget.TextView txtMessage = (com.alrobex.wallet.custom.view.FontText)fragment.getCachedView(app.res.ViewIds.txtMessage);
        // The exact BigInteger is stored on the view alongside the formatted text written below.
        txtMessage.setTag(it);
        txtMessage = (com.alrobex.wallet.custom.view.FontText)fragment.getCachedView(app.res.ViewIds.txtMessage);
        java.lang.String format = fragment.getString(com.alrobex.wallet.R.string.your_balance);
        java.lang.Object[] args = new java.lang.Object[]{app.chain.util.EtherConverter.INSTANCE.formatWei(it, 6)};
        java.lang.String balance = java.lang.String.format(format, java.util.Arrays.copyOf(args, args.length));
        txtMessage.setText(balance);
    }

    BalanceDisplayConsumer(com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.SignTxFragment fragment;
}
