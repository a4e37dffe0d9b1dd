/*
 * Retry button handler that reloads by calling the activity's refreshCandidates; the clicked View
 * is not used, so null is accepted.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import android.view.View;

import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class RetryClickListener implements ButtonClickListener {
    RetryClickListener(AllCandidateListActivity activity) {
        this.activity = activity;
    }

    public void onClick(@Nullable View v) {
        this.activity.refreshCandidates();
    }

    final AllCandidateListActivity activity;
}
