/*
 * Builds the connection-approval screen for a new WalletConnect session when run. It swaps the
 * activity container's content for a freshly inflated layout and shows the dApp URL, name and
 * logo, the wallet address and the network name. It then wires a reject button and a
 * slide-to-approve control to listener classes that keep this runnable as host. Any missing peer
 * metadata or a null wallet is shown as the literal text "[NULL]" rather than failing.
 */
package com.alrobex.wallet.ui.walletConnect;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.TWSlider;

import app.res.ViewIds;
import app.environment.NetworkConfig;
import app.storage.TouchListener;

import java.util.Optional;

import org.walletconnect.impls.WCSession;

final class WalletConnectApproveRunnable implements Runnable {
    final WalletConnectDetailActivity activity;
    final WCSession session;

    @Override
    public final void run() {
        // Inflated with a null parent, so the view is attached only by the addView that follows
        // the removeAllViews call, leaving it as the container's single child.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_wc_approve, null);

        ((LinearLayout) activity.findCachedViewById(ViewIds.containerView)).removeAllViews();
        ((LinearLayout) activity.findCachedViewById(ViewIds.containerView)).addView(view);
        ((FontText) view.findViewById(ViewIds.txtDappURL)).setText(
                Optional.ofNullable(session.peerMeta())
                        .map(meta -> meta.getUrl())
                        .orElse("[NULL]")
        );
        ((FontText) view.findViewById(ViewIds.txtAccountAddress)).setText(
                Optional.ofNullable(WalletConnectDetailActivity.getPresenter(activity).getWallet())
                        .map(wallet -> wallet.getAddress())
                        .orElse("[NULL]")
        );
        ((FontText) view.findViewById(ViewIds.txtDappName6)).setText(
                Optional.ofNullable(session.peerMeta())
                        .map(meta -> meta.getName())
                        .orElse("[NULL]")
        );
        ((FontText) view.findViewById(ViewIds.txtNetwork)).setText(
                NetworkConfig.Companion.getProvider().getNetworkName()
        );

        // The request logo is hidden when there is no metadata, no icon list, or an empty list,
        // because orElse(true) treats every missing case as empty.
        if (Optional.ofNullable(session.peerMeta())
                .map(meta -> meta.getIcons())
                .map(it -> it.isEmpty())
                .orElse(true)
        ) {
            view.findViewById(ViewIds.requestLogo).setVisibility(View.GONE);
        } else {
            // Only the first icon is loaded, and LogoLoadCallback receives the root view so it can
            // find the logo by id.
            Picasso.get()
                    .load(Optional.ofNullable(session.peerMeta())
                            .map(meta -> meta.getIcons())
                            .map(icons -> icons.get(0))
                            .orElse(null)
                    )
                    .into((ImageView) view.findViewById(ViewIds.requestLogo), new LogoLoadCallback(view));
        }

        // Rejecting the connection is a plain tap, while approving needs the slider to complete.
        // The slider is reset before its completion listener is attached.
        view.findViewById(ViewIds.btnReject6).setOnTouchListener(
                new TouchListener(new CloseConnectionClickListener(this)));

        ((TWSlider) view.findViewById(ViewIds.slideToAct)).reset();
        ((TWSlider) view.findViewById(ViewIds.slideToAct)).setOnSlideCompleteListener(new SliderChangeListener(this));

    }

    WalletConnectApproveRunnable(WalletConnectDetailActivity activity, WCSession session) {
        this.activity = activity;
        this.session = session;
    }
}
