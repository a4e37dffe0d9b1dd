/*
 * Combines a token's fetched balance and price into a refreshed list row. As an Rx BiFunction it
 * receives both values from the caller's stream, writes them into the captured TokenWithBalance,
 * builds a new TokenItem from it that keeps the old row's visibility, and hands it to the
 * presenter's view at the captured position. Failures inside the update are logged rather than
 * passed on.
 */
package com.alrobex.wallet.ui.tokenList;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.candidate.model.TokenItem;
import app.storage.Logger;
import com.alrobex.wallet.model.pojo.token.TokenPrice;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;
import io.reactivex.functions.BiFunction;
import kotlin.Unit;

final class TokenContentUpdater implements BiFunction<BigDecimal, TokenPrice, Object> {
    final /* synthetic */ String $address;
    final /* synthetic */ TokenItem $token;
    final /* synthetic */ int $position;
    final /* synthetic */ TokenWithBalance $tokenBalance;
    final /* synthetic */ List $tokenList;
    final /* synthetic */ TokenListPresenterImpl presenter;

    public final void updateContent(@NotNull BigDecimal bigDecimal, @NotNull TokenPrice tokenPrice) {
        try {
            // toPlainString avoids exponent notation, so a balance of 1E+3 is stored as "1000".
            this.$tokenBalance.setBalance(bigDecimal.toPlainString());
            this.$tokenBalance.setUsdPrice(tokenPrice.getUsdPrice());
            TokenItem tokenItem = new TokenItem(this.$tokenBalance);
            // The new item is built from the balance record, so visibility has to be copied over
            // from the row being replaced.
            tokenItem.setVisible(this.$token.isVisible());
            this.presenter.getView().updateToken(this.$position, tokenItem);
        } catch (Throwable th) {
            Logger.Companion.error("TokenListPresenter > updateContent > 226: " + th.getLocalizedMessage());
        }
    }

    @Override
    public Object apply(BigDecimal obj, TokenPrice obj2) {
        // The first source emits the BigDecimal balance and the second the TokenPrice.
        updateContent(obj, obj2);
        // Unit is returned so the stream emits one value per pair, though the value carries no
        // data.
        return Unit.INSTANCE;
    }

    TokenContentUpdater(TokenWithBalance tokenWithBalance, TokenItem tokenItem, int i, TokenListPresenterImpl rewardListConsumer, String str, List list) {
        this.$tokenBalance = tokenWithBalance;
        this.$token = tokenItem;
        this.$position = i;
        this.presenter = rewardListConsumer;
        this.$address = str;
        this.$tokenList = list;
    }
}
