/*
 * Combines two BigInteger results into one step: it passes both, in order, to the fragment's
 * updateGasOf and returns Unit.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import io.reactivex.functions.BiFunction;

import java.math.BigInteger;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class GasLimitsConsumer<T1, T2, R> implements BiFunction {
    final SignTransactionFragment fragment;

    public final void storeGasEstimate(@NotNull BigInteger bigInteger, @NotNull BigInteger bigInteger2) {
        Intrinsics.checkNotNullParameter(bigInteger, "t1");
        Intrinsics.checkNotNullParameter(bigInteger2, "t2");
        SignTransactionFragment.updateGasOf(this.fragment, bigInteger, bigInteger2);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        storeGasEstimate((BigInteger) obj, (BigInteger) obj2);
        return Unit.INSTANCE;
    }

    GasLimitsConsumer(SignTransactionFragment signTransactionFragment) {
        this.fragment = signTransactionFragment;
    }
}
