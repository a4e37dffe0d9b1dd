/*
 * Wraps a fetched balance in the native coin entry and selects it on the address screen. Results
 * that arrive after the fragment is detached are ignored.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class NewTokenConsumer<T> implements io.reactivex.functions.Consumer<java.math.BigInteger> {

    @Override
    public final void accept(java.math.BigInteger it) {
        if (!fragment.isAdded()) {
            return;
        }
        // Native coin entry carrying the fetched balance.
        com.alrobex.wallet.model.pojo.token.TokenWithBalance token = com.alrobex.wallet.model.pojo.token.TokenWithBalance.Companion.createTomoToken();
        // The balance is stored in its decimal string form; for example, 1500 becomes "1500".
        token.setBalance(it.toString());
        com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.selectToken(fragment, token);
    }

    NewTokenConsumer(com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment) {
        this.fragment = fragment;
    }
    final com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment;
}
