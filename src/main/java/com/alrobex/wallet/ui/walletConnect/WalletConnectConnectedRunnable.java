/*
 * Builds the screen shown for an established WalletConnect session when run. It replaces the
 * activity container's content with a fresh layout, fills in the dApp URL, name, logo and network
 * name, and wires the disconnect button. Any missing peer metadata is displayed as the text
 * "[NULL]". DisconnectClickListener reads activity and session back from this runnable, so both
 * fields stay fixed after construction.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import app.res.ViewIds;
import app.environment.NetworkConfig;
import app.storage.TouchListener;

import java.util.Optional;

import org.walletconnect.impls.WCSession;

final class WalletConnectConnectedRunnable implements Runnable {
    final WalletConnectDetailActivity activity;
    final WCSession session;

    @Override
    public final void run() {
        // The new view becomes the container's only child because removeAllViews runs first, so
        // calling run again rebuilds the screen instead of stacking copies.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_wc_connected, null);

        ((LinearLayout) activity.findCachedViewById(ViewIds.containerView)).removeAllViews();
        ((LinearLayout) activity.findCachedViewById(ViewIds.containerView)).addView(view);

        ((FontText) view.findViewById(ViewIds.txtDappURL)).setText(
                Optional.ofNullable(this.session.peerMeta())
                        .map(meta -> meta.getUrl())
                        .orElse("[NULL]")
        );
        ((FontText) view.findViewById(ViewIds.txtDappName)).setText(
                Optional.ofNullable(this.session.peerMeta())
                        .map(meta -> meta.getName())
                        .orElse("[NULL]")
        );
        ((FontText) view.findViewById(ViewIds.txtNetworkName2)).setText(
                NetworkConfig.Companion.getProvider().getNetworkName()
        );

        // Hides imgDappLogo when the metadata, its icon list or the list's contents are missing,
        // and orElse(true) covers every missing step.
        if (Optional.ofNullable(this.session.peerMeta())
                .map(meta -> meta.getIcons())
                .map(it -> it.isEmpty())
                .orElse(true)
        ) {
            view.findViewById(ViewIds.imgDappLogo).setVisibility(View.GONE);
        } else {
            // Loads the first icon URL into imgDappLogo, and DappLogoCallback sets it GONE if the
            // load fails.
            Picasso.get()
                    .load(Optional.ofNullable(session.peerMeta())
                            .map(meta -> meta.getIcons())
                            .map(it -> it.get(0))
                            .orElse(null))
                    .into((ImageView) view.findViewById(ViewIds.imgDappLogo), new DappLogoCallback(view));
        }

        // Disconnect is a plain tap with no access-gate check.
        view.findViewById(ViewIds.btnDisconnect).setOnTouchListener(
                new TouchListener(new DisconnectClickListener(this)));
    }

    WalletConnectConnectedRunnable(WalletConnectDetailActivity activity, WCSession session) {
        this.activity = activity;
        this.session = session;
    }
}
