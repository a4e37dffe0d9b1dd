/*
 * Builds one account row for the settings screen. The constructor stores the wallet, active flag
 * and context, inflates item_setting_account with no parent and then calls setViews. setViews
 * finds each child by id, fills the status icon, name, address, read-only label and backup dot,
 * and then attaches a click listener to the container. Each step is skipped when the root view or
 * that child is missing, and any exception is logged rather than thrown. Callers read the finished
 * row through getView.
 */
package com.alrobex.wallet.ui.appSetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.storage.Logger;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;
import com.alrobex.wallet.model.pojo.wallet.WalletType;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountItemView {
    @Nullable
    private View view;
    @Nullable
    private TomoWallet wallet;
    /**
     * Picks the status icon in setViews: ic_success_20 when true, ic_success_20_inactive
     * otherwise.
     */
    private boolean active;
    @NotNull
    private Context context;

    @Nullable
    public final TomoWallet getWallet() {
        return wallet;
    }

    @NotNull
    public final Context getContext() {
        return context;
    }

    @Nullable
    public final View getView() {
        return view;
    }

    /**
     * Reads only the stored fields, so calling it again redraws the same values and replaces the
     * container's click listener.
     */
    public final void setViews() {
        try {
            if (view != null) {
                ImageView imgStatus = (ImageView)view.findViewById(R.id.imgStatus);
                if (imgStatus != null) {
                    imgStatus.setImageResource(active ? R.drawable.ic_success_20 : R.drawable.ic_success_20_inactive);
                }
            }

            if (view != null) {
                FontText txtAccountName = (FontText)view.findViewById(R.id.txtAccountName);
                if (txtAccountName != null) {
                    CharSequence walletName;
                    if (wallet != null) {
                        walletName = wallet.getWalletName();
                    } else {
                        walletName = null;
                    }

                    boolean unnamed;
                    // A null wallet, a null name or an empty name falls back to the unname_account
                    // string; a name of one space has length 1 and is shown as is.
                    if (walletName != null && walletName.length() != 0) {
                        unnamed = false;
                    } else {
                        unnamed = true;
                    }

                    String name;
                    if (unnamed) {
                        name = context.getString(R.string.unname_account);
                    } else if (wallet != null) {
                        name = wallet.getWalletName();
                    } else {
                        name = null;
                    }

                    txtAccountName.setText(name);
                }
            }

            if (view != null) {
                FontText txtAccountAddress = (FontText)view.findViewById(R.id.txtAccountAddress);
                if (txtAccountAddress != null) {
                    txtAccountAddress.setText(wallet != null ? wallet.getAddress() : null);
                }
            }

            if (view != null) {
                View txtReadOnly = view.findViewById(R.id.txtReadOnly);
                if (txtReadOnly != null) {
                    int visibility;
                    // Intrinsics.areEqual compares in a null-safe way, so a null wallet cannot
                    // throw here; 0 is View.VISIBLE and 8 is View.GONE.
                    if (Intrinsics.areEqual(wallet != null ? wallet.getCreateFrom() : null, WalletType.Companion.getReadOnly())) {
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }

                    txtReadOnly.setVisibility(visibility);
                }
            }

            if (view != null) {
                View imgBackupWalletDot = view.findViewById(R.id.imgBackupWalletDot);
                if (imgBackupWalletDot != null) {
                    // Read-only wallets and wallets already backed up show no backup reminder.
                    int visibility;
                    // Only a non-null wallet that is not read-only and has backup status 0 shows
                    // the dot; a null wallet hides it.
                    if (Intrinsics.areEqual(wallet != null ? wallet.getCreateFrom() : null, WalletType.Companion.getReadOnly())
                            || wallet == null || wallet.getBackupStatus() != 0) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }

                    imgBackupWalletDot.setVisibility(visibility);
                }
            }

            if (view != null) {
                View containerAccount = view.findViewById(R.id.containerAccount);
                if (containerAccount != null) {
                    // The listener gets this whole item, which gives it the wallet and the context
                    // through the getters above.
                    containerAccount.setOnClickListener(new WalletClickListener(this));
                }
            }
        } catch (Throwable e) {
            // A failure skips every later step, so the row may be left partly filled.
            Logger.INSTANCE.error("AccountViewDetail > setViews: " + e.getLocalizedMessage());
        }

    }

    public AccountItemView(@Nullable TomoWallet wallet, boolean active, @NotNull Context context) {
        super();
        this.wallet = wallet;
        this.active = active;
        this.context = context;
        // With a null parent, inflate returns the detached layout root; this must happen before
        // setViews, which reads view.
        this.view = LayoutInflater.from(this.context).inflate(R.layout.item_setting_account, null);
        this.setViews();
    }
}
