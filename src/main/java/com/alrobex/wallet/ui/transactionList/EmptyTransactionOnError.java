package com.alrobex.wallet.ui.transactionList;

import io.reactivex.functions.Function;

import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponseList;

import org.jetbrains.annotations.NotNull;

final class EmptyTransactionOnError implements Function<Throwable, RawTransactionResponseList> {
    /**
     * Holds no state, so one shared instance serves every stream.
     */
    public static final EmptyTransactionOnError INSTANCE = new EmptyTransactionOnError();

    // Any error falls back to a page built from the default values.
    @Override
    public final RawTransactionResponseList apply(@NotNull Throwable it) {
        // The throwable is discarded; the caller receives an ordinary page.
        return new RawTransactionResponseList();
    }
}
