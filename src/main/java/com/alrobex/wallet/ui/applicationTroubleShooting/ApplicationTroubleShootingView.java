package com.alrobex.wallet.ui.applicationTroubleShooting;

import com.alrobex.wallet.base.repository.BaseView;

import java.util.List;

import kotlin.o;

/**
 * Data entries are failed wallets, each a wallet name paired with its address.
 */
public interface ApplicationTroubleShootingView extends BaseView<List<o<? extends String, ? extends String>>> {
   void showAllValid(boolean valid);
}
