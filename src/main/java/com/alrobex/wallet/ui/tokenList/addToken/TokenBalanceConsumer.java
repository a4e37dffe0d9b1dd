/*
 * Turns a raw on-chain balance into display units and shows the finished token on the add-token
 * screen, as the last step of a successful lookup.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import java.math.BigDecimal;

import app.chain.util.EtherConverter;
import app.candidate.model.TokenItem;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class TokenBalanceConsumer implements Consumer<BigDecimal> {
    final /* synthetic */ AddTokenPresenter presenter;
    final /* synthetic */ TokenItem token;

    @Override
    public final void accept(BigDecimal bigDecimal) {
        Logger.Companion.debug("AddTokenPresenter > getTokenBalance > 187: " + bigDecimal + " " + this.token.getDecimals());
        int d = this.token.getDecimals();
        // Negative decimals count as 0, since BigDecimal.pow throws on a negative exponent.
        if (d < 0) {
            d = 0;
        }
        // Dividing by a power of ten always ends exactly: raw 1234500 with 4 decimals gives
        // 123.45, which is then formatted with 4 digits.
        BigDecimal divide = bigDecimal.divide(BigDecimal.TEN.pow(d));
        TokenItem tokenItem = this.token;
        EtherConverter etherConverter = EtherConverter.INSTANCE;
        tokenItem.setBalance(etherConverter.formatDecimal(divide, 4));
        this.presenter.getView().showContent(this.token);
    }

    TokenBalanceConsumer(AddTokenPresenter addTokenPresenter, TokenItem tokenItem) {
        this.presenter = addTokenPresenter;
        this.token = tokenItem;
    }
}
