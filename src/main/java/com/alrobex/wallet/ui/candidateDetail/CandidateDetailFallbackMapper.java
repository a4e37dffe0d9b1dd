/*
 * Error fallback for the candidate stream: it logs the throwable's localized message and returns a
 * new, empty CandidateDetail, so downstream code receives a value instead of an error.
 */
package com.alrobex.wallet.ui.candidateDetail;

import app.storage.Logger;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import org.jetbrains.annotations.NotNull;

final class CandidateDetailFallbackMapper<T, R> implements io.reactivex.functions.Function<Throwable, CandidateDetail> {
    /**
     * Shared stateless instance.
     */
    public static final CandidateDetailFallbackMapper INSTANCE = new CandidateDetailFallbackMapper<>();

    @Override
    public final CandidateDetail apply(@NotNull Throwable it) {
        Logger.Logger.logError("CandidateDetailPresenter > getCandidate1: " + it.getLocalizedMessage());
        return new CandidateDetail();
    }
}
