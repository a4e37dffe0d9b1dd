/*
 * Combines two BigInteger results into AmountInputFragment state while the fragment is attached.
 * The first value is stored as the balance. The second is stored as the gas limit only when the
 * amount field is empty; otherwise a fixed 50000 is stored. Failures are caught and logged, so
 * this step never throws. apply returns Unit because only completion matters.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import io.reactivex.functions.BiFunction;

import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class FeeBiFunction<T1, T2, R> implements BiFunction<BigInteger, BigInteger, Unit> {
    final AmountInputFragment fragment;

    /**
     * b1 acts as the balance and b2 as the estimated gas limit, judging by where each value is
     * stored.
     */
    public final void onBalances(@NotNull BigInteger b1, @NotNull BigInteger b2) {
        if (this.fragment.isAdded()) {
            // Every Throwable from the logging or the setters is caught here, so apply still
            // returns Unit and the stream is not failed by this step.
            try {
                Logger.AppLogger appLogger = Logger.instance;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("TokenPresenter > onSuccess > 95: ");
                stringBuilder.append(b1);
                stringBuilder.append(' ');
                stringBuilder.append(b2);
                stringBuilder.append(' ');
                stringBuilder.append(AmountInputFragment.getAmountText(this.fragment));
                appLogger.info(stringBuilder.toString());
                // new BigDecimal(b1) keeps the exact integer value with no scale, so no precision
                // is lost.
                AmountInputFragment.setBalance(this.fragment, new BigDecimal(b1));
                AmountInputFragment amountInputFragment = this.fragment;
                // For example, with a null or empty amount text and b2 = 21000, the gas limit
                // becomes 21000. With the text "1.5", it becomes 50000 whatever b2 is.
                CharSequence amountText = AmountInputFragment.getAmountText(this.fragment);
                // The estimated gas limit is used only while no amount text is set
                AmountInputFragment.setGasLimit(amountInputFragment, (amountText == null || amountText.length() == 0) ? new BigDecimal(b2) : new BigDecimal("50000"));
            } catch (Throwable e) {
                Logger.AppLogger appLogger2 = Logger.instance;
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("TokenListPresenter > updateContent > 226: ");
                stringBuilder2.append(e.getLocalizedMessage());
                appLogger2.error(stringBuilder2.toString());
            }
        }
    }

    @Override
    public Unit apply(BigInteger b1, BigInteger b2) {
        // This adapts onBalances to the BiFunction interface.
        onBalances(b1, b2);
        return Unit.INSTANCE;
    }

    FeeBiFunction(AmountInputFragment amountInputFragment) {
        this.fragment = amountInputFragment;
    }
}
