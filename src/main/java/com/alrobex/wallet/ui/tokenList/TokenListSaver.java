/*
 * Persists the refreshed token list to the account token cache once the last row's stream
 * completes. As an Rx Action it runs when one row's stream completes; only the instance whose
 * captured position is the list's final index serializes the whole list to JSON and writes it
 * under an id built from the account address and the current network provider's id.
 */
package com.alrobex.wallet.ui.tokenList;

import com.google.gson.Gson;
import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.AccountToken2;

import java.util.Arrays;
import java.util.List;

import app.environment.NetworkConfig;
import app.storage.Logger;
import io.reactivex.functions.Action;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.StringCompanionObject;

final class TokenListSaver implements Action {
    final /* synthetic */ String $address;
    final /* synthetic */ int $position;
    final /* synthetic */ List $tokenList;
    final /* synthetic */ TokenListPresenterImpl presenter;

    // Stores the whole token list once the last item has been refreshed.
    @Override
    public final void run() {
        // With 3 items only position 2 writes; positions 0 and 1 do nothing. For an empty list
        // size - 1 is -1, which no row position matches.
        if (this.$position == this.$tokenList.size() - 1) {
            String json = new Gson().toJson(this.$tokenList);
            AccountToken2 accountToken2 = new AccountToken2();
            Logger.Companion.debug("TokenListPresenter > updateContent > 226: " + CollectionsKt.joinToString(this.$tokenList, " - ", "", "\n\n", -1, "...", TokenToStringFunction.INSTANCE));
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] objArr = new Object[]{this.$address, Integer.valueOf(NetworkConfig.Companion.getProvider().getId())};
            // The id joins address and network id with a dash, so address 0xabc on provider 88
            // gives "0xabc-88".
            String format = String.format("%s-%d", Arrays.copyOf(objArr, objArr.length));
            accountToken2.setId(format);
            accountToken2.setAccountAddress(this.$address);
            accountToken2.setData(json);
            // The null callback means the result of create is not observed here.
            this.presenter.getAccountTokenCache().create(accountToken2, null);
        }
    }

    TokenListSaver(int i, TokenListPresenterImpl rewardListConsumer, String str, List list) {
        this.$position = i;
        this.presenter = rewardListConsumer;
        this.$address = str;
        this.$tokenList = list;
    }
}
