/*
 * Error fallback for candidate loading that logs the throwable and swaps the failure for an empty
 * candidate list, so downstream consumers get a list instead of an error.
 */
package com.alrobex.wallet.ui.masterNodeDetail;

import app.storage.Logger;
import io.reactivex.functions.Function;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class EmptyCandidateListMapper<T, R> implements Function<Throwable, List<CandidateDetail>> {
    /**
     * The mapper keeps no state, so this one shared instance serves every stream.
     */
    public static final EmptyCandidateListMapper INSTANCE = new EmptyCandidateListMapper();

    EmptyCandidateListMapper() {
    }

    // Logs the failure and falls back to an empty candidate list.
    @Override
    public final List<CandidateDetail> apply(@NotNull Throwable throwable) {
        Logger.INSTANCE.log(throwable);
        return new ArrayList();
    }
}
