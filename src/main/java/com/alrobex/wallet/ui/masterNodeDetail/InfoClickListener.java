/*
 * Click listener that opens the candidate list through a new CandidateListRouter on each click,
 * passing the detail activity.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import android.view.View;

import app.navigation.CandidateListRouter;

final class InfoClickListener implements View.OnClickListener {
    final MasternodeDetailActivity host;

    InfoClickListener(MasternodeDetailActivity infoHost) {
        this.host = infoHost;
    }

    @Override
    public final void onClick(View view) {
        new CandidateListRouter().openCandidateList(this.host);
    }
}
