/*
 * Do-nothing completion action passed to doOnComplete in loadWithdrawals; one shared instance.
 */
package com.alrobex.wallet.ui.candidateList.allCandidate;

import io.reactivex.functions.Action;

final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {

    }
}
