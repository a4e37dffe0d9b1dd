/*
 * View contract whose content type is a single raw transaction response.
 */
package com.alrobex.wallet.ui.transactionView;

import com.alrobex.wallet.base.repository.BaseView;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;

public interface TransactionDetailView extends BaseView<RawTransactionResponse> {}
