/*
 * View contract for the check result: either the failing wallets as name-address pairs or an
 * all-valid flag.
 */
package com.alrobex.wallet.ui.applicationTroubleShooting;

import com.alrobex.wallet.base.repository.BaseView;

import java.util.List;

import kotlin.Pair;

public interface ApplicationTroubleShootingView extends BaseView<List<Pair<String, String>>> {
   void showAllValid(boolean valid);

   void showProblems(List<Pair<String, String>> problems);
}
