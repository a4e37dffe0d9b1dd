/*
 * Receives a token's name, symbol and decimals from the info request; if they are usable it builds
 * a visible, non-default TokenItem for the current network and passes it to the token-type step,
 * otherwise it shows an invalid-token error.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import kotlin.Triple;

import app.environment.NetworkConfig;
import app.candidate.model.TokenItem;
import app.storage.Logger;
import io.reactivex.functions.Consumer;

final class TokenInfoConsumer implements Consumer {
    final /* synthetic */ String $tokenAddress;
    final /* synthetic */ AddTokenPresenter presenter;

    public final void accept(Triple<String, String, Integer> tVar) {
        Logger.Companion.debug("AddTokenPresenter > getTokenInfo > 104: " + tVar);
        String str = tVar.getFirst();
        String str2 = tVar.getSecond();
        int intValue = ((Number) tVar.getThird()).intValue();
        // A name "Coin", empty symbol and 18 decimals fails here on the symbol; 0 decimals is
        // accepted.
        if (!str.isEmpty() && !str2.isEmpty() && intValue >= 0) {
            TokenItem tokenItem = new TokenItem(null);
            tokenItem.setName(str);
            tokenItem.setSymbol(str2);
            tokenItem.setDecimals(intValue);
            tokenItem.setNetworkId(NetworkConfig.Companion.getProvider().getId());
            tokenItem.setVisible(true);
            tokenItem.setDefault(false);
            tokenItem.setContractAddress(this.$tokenAddress);
            // Contract and item address are both the typed contract address, and the logo URL is
            // built from it as well.
            tokenItem.setAddress(this.$tokenAddress);
            tokenItem.setLogo("https://tokens.example/tokens/" + this.$tokenAddress + ".png");
            AddTokenPresenter.accessDetermineTokenType(this.presenter, tokenItem);
            return;
        }
        // This path passes true as the second argument, unlike the request-error paths, which pass
        // false.
        this.presenter.getView().showError(new Exception("Invalid token"), true);
    }

    @Override
    public void accept(Object obj) {
        accept((Triple) obj);
    }

    TokenInfoConsumer(AddTokenPresenter addTokenPresenter, String str) {
        this.presenter = addTokenPresenter;
        this.$tokenAddress = str;
    }
}
