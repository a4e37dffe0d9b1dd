package com.alrobex.wallet.ui.masterNodeDetail;

import android.view.View;

import app.navigation.CandidateListRouter;

/**
 * Opens the candidate list from the host's context.
 */
final class InfoClickListener implements View.OnClickListener {
    final InfoHost host;

    InfoClickListener(InfoHost infoHost) {
        this.host = infoHost;
    }

    @Override
    public final void onClick(View view) {
        CandidateListRouter.openCandidateList$default(new CandidateListRouter(), this.host.context, false, 2, null);
    }
}
