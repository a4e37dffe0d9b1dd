/*
 * A view contract whose data is a triple of three strings.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR;

import com.alrobex.wallet.base.repository.BaseView;

import kotlin.Triple;

public interface QrDataCallback extends BaseView<Triple<? extends String, ? extends String, ? extends String>> {
}
