/*
 * Operations the WalletConnect screens call through the presenter: dismissing, reading a possibly
 * null wallet, closing the connection, confirming or rejecting requests, selecting a signing type,
 * and updating the fee.
 */
package com.alrobex.wallet.ui.walletConnect;

import com.alrobex.wallet.base.repository.BasePresenter;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WalletConnectDetailView extends BasePresenter {
    void dismiss();

    @Nullable
    TomoWallet getWallet();

    void closeConnection();

    void confirmTransaction();

    void rejectRequest();

    void selectSigningType(@NotNull SigningType type);

    void updateFee(@NotNull BigInteger limit,@NotNull  BigInteger price);
}
