/*
 * Builds the approval screen for a WalletConnect SendTransaction request when run. It replaces the
 * activity container's content with a freshly inflated layout and fills in the dApp name and logo,
 * recipient, value, fee and call data. It then wires four buttons to listener classes. Each
 * listener keeps this runnable as its host and reads activity and transaction back from it, so
 * these fields stay fixed for the screen's lifetime. Because run touches views, it has to execute
 * on the Android UI thread.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.chain.util.EtherConverter;
import app.res.ViewIds;
import app.environment.NetworkConfig;
import app.storage.TouchListener;

import java.math.BigDecimal;
import java.util.Optional;

import org.walletconnect.Session;
import org.walletconnect.impls.WCSession;

final class SignTransactionRunnable implements Runnable {
    final WalletConnectDetailActivity activity;
    final WCSession session;
    final Session.MethodCall.SendTransaction transaction;

    @Override
    public final void run() {
        // Inflated without a parent, so the layout's root layout parameters are dropped and the
        // defaults from the addView below apply instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_wc_sign_transaction, null);

        ((LinearLayout) activity.findCachedViewById(ViewIds.containerView)).removeAllViews();
        ((LinearLayout) activity.findCachedViewById(ViewIds.containerView)).addView(view);
        ((FontText) view.findViewById(ViewIds.txtDappName3)).setText(
                Optional.ofNullable(session.peerMeta())
                        .map(meta -> meta.getName())
                        .orElse("[NULL]")
        );

        // The logo is hidden when peer metadata is missing, its icon list is null, or the list is
        // empty. orElse(true) folds each missing case into "empty".
        if (Optional.ofNullable(session.peerMeta())
                .map(meta -> meta.getIcons())
                .map(it -> it.isEmpty())
                .orElse(true)
        ) {
            view.findViewById(ViewIds.imgDappLogos3).setVisibility(View.GONE);
        } else {
            // Only the first icon URL is loaded, and TransactionLogoCallback sets the view GONE
            // again if the load fails.
            Picasso.get()
                    .load(Optional.ofNullable(session.peerMeta())
                            .map(meta -> meta.getIcons())
                            .map(it -> it.get(0))
                            .orElse(null))
                    .into((ImageView) view.findViewById(ViewIds.imgDappLogos3), new TransactionLogoCallback(view));
        }

        ((FontText) view.findViewById(ViewIds.txtRecipientAddress)).setText(
                transaction.getTo()
        );

        // The value arrives as a hex string. It is parsed to a BigInteger and turned into a
        // decimal wei string before formatWeiString formats it with argument 4.
        String value = EtherConverter.INSTANCE.formatWeiString(
                EtherConverter.INSTANCE.hexToBigInteger(transaction.getValue()).toString(), 4);

        // The fee is gasLimit times gasPrice, both hex, converted from wei. For example, limit
        // 0x5208 (21000) and price 0x3B9ACA00 (1000000000) give 21000000000000 wei, which is
        // 0.000021 at 10^18 wei per ether.
        BigDecimal fee = EtherConverter.INSTANCE.weiToEther(
                EtherConverter.INSTANCE.hexToBigInteger(transaction.getGasLimit())
                        .multiply(EtherConverter.INSTANCE.hexToBigInteger(transaction.getGasPrice())));

        ((FontText) view.findViewById(ViewIds.txtValue3)).setText(
                String.format("%s %s", value, NetworkConfig.Companion.getProvider().getBaseTokenUnit()));

        // A null or empty data field hides the row. The other branch sets VISIBLE explicitly
        // rather than relying on the layout's default.
        if (transaction.getData() == null || transaction.getData().isEmpty()) {
            view.findViewById(ViewIds.txtData3).setVisibility(View.GONE);
        } else {
            view.findViewById(ViewIds.txtData3).setVisibility(View.VISIBLE);
            ((FontText) view.findViewById(ViewIds.txtData3)).setText(transaction.getData());
        }

        ((FontText) view.findViewById(ViewIds.txtFee3)).setText(
                String.format("%s %s", fee, NetworkConfig.Companion.getProvider().getBaseTokenUnit()));

        // Every button gets this runnable as its host, so a tap reaches the same activity and
        // transaction the screen was built from.
        view.findViewById(ViewIds.btnViewAll3).setOnTouchListener(
                new TouchListener(new ViewAllClickListener(this)));
        view.findViewById(ViewIds.txtEditFee2).setOnTouchListener(
                new TouchListener(new EditFeeClickListener(this)));
        view.findViewById(ViewIds.btnReject3).setOnTouchListener(
                new TouchListener(new RejectClickListener(this)));
        // Approval passes through the access gate in ApproveClickListener, while reject and
        // edit-fee do not.
        view.findViewById(ViewIds.btnApprove3).setOnTouchListener(
                new TouchListener(new ApproveClickListener(this)));

    }

    SignTransactionRunnable(WalletConnectDetailActivity activity, WCSession session, Session.MethodCall.SendTransaction transaction) {
        this.activity = activity;
        this.session = session;
        this.transaction = transaction;
    }
}
