/*
 * Copies the fetched USD price onto the token captured at construction, then shows that token on
 * the address screen.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TokenSelectionConsumer<T> implements io.reactivex.functions.Consumer<com.alrobex.wallet.model.pojo.token.TokenPrice> {

    @Override
    public final void accept(com.alrobex.wallet.model.pojo.token.TokenPrice it) {
        // The token object is changed in place before showToken is called, so any other holder of
        // the same object also sees the new price.
        token.setUsdPrice(it.getUsdPrice());
        com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.showToken(fragment, token);
    }

    TokenSelectionConsumer(com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment, com.alrobex.wallet.model.pojo.token.TokenWithBalance token) {
        this.fragment = fragment;
        this.token = token;
    }

    final com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment;

    final com.alrobex.wallet.model.pojo.token.TokenWithBalance token;
}
