/*
 * Error consumer for the candidate stream that logs the throwable's localized message as an error
 * and then drops it; shared through INSTANCE.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.storage.Logger;

final class LogCandidateErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final LogCandidateErrorConsumer INSTANCE = new LogCandidateErrorConsumer<>();

    @Override
    public final void accept(Throwable error) {
        Logger.AppLogger logger = Logger.Logger;
        logger.logError("CandidateDetailPresenter > getCandidate2: " + error.getLocalizedMessage());
    }
}
