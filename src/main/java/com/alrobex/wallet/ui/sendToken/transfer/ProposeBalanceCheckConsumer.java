/*
 * Checks a fetched balance against the amount entered on the propose screen. If the converted
 * amount exceeds the balance left after gas, it shows an insufficient-amount message and restores
 * the slider; otherwise it moves on to the permission check.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class ProposeBalanceCheckConsumer<T> implements io.reactivex.functions.Consumer<java.math.BigInteger> {

    @Override
    public final void accept(java.math.BigInteger it) {
        // The BigInteger balance is widened to BigDecimal so that it can be compared with the
        // converted amount without losing precision.
        java.math.BigDecimal balance = new java.math.BigDecimal(it);
        java.math.BigDecimal subtractGasFromBalance = com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment.subtractGasFromBalance(owner, balance);
        // The requested amount exceeds what is left after gas.
        if (app.chain.util.EtherConverter.INSTANCE.etherToWei(new java.math.BigDecimal(com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment.getAmount(owner))).compareTo(subtractGasFromBalance) > 0) {
            final com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment candidateProposeFragment = owner;
            // After the message, the progress bar is hidden (GONE) and the slider is made visible
            // and reset, so that the slide action can be repeated.
            java.lang.String insufficientAmount = candidateProposeFragment.getString(com.alrobex.wallet.R.string.insufficient_amount);
            com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment.runShowMessage(candidateProposeFragment, insufficientAmount);
            ((android.widget.LinearLayout) owner.getCachedView(app.res.ViewIds.progressBar)).setVisibility(8);
            ((com.alrobex.wallet.custom.view.TWSlider) owner.getCachedView(app.res.ViewIds.slideToAct)).setVisibility(0);
            ((com.alrobex.wallet.custom.view.TWSlider) owner.getCachedView(app.res.ViewIds.slideToAct)).reset();
        } else {
            // This branch is reached when the amount is at most the remaining balance. compareTo
            // is 0 on an exact match, so 100 requested against 100 left passes, while 101 would
            // fail.
            com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment.runCheckPermission(owner);
        }
    }

    ProposeBalanceCheckConsumer(com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment owner) {
        this.owner = owner;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.CandidateProposeFragment owner;
}
