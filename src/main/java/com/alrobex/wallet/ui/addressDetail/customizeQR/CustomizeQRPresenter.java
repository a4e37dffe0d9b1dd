/*
 * Presenter contract for the QR screen. Both calls take the current amount and message text as
 * non-null strings.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;

public interface CustomizeQRPresenter extends BasePresenter {
    void shareQrCode(@NotNull String amount, @NotNull String message);

    void updateQrCode(@NotNull String amount, @NotNull String message);
}
