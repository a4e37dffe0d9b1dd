/*
 * Presenter contract for the troubleshooting screen; start begins a fresh wallet check.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import com.alrobex.wallet.base.repository.BasePresenter;

public interface ApplicationTroubleShootingPresenter extends BasePresenter {
   void start();
}
