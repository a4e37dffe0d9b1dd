/*
 * Presenter contract for the transaction screen: load the transaction and report whether it
 * loaded.
 */
package com.alrobex.wallet.ui.transactionView;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface TransactionViewContract extends BasePresenter {
    boolean isLoaded();
    void loadTransaction();

}
