/*
 * Do-nothing completion action used as the doOnComplete hook of refreshCandidates; one shared
 * instance.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import io.reactivex.functions.Action;

final class EmptyRunAction implements Action {
    public static final EmptyRunAction INSTANCE = new EmptyRunAction();

    public final void run() {
    }
}
