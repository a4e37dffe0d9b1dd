/*
 * Presenter contract for the token list: lookup of the wallet address and wallet, plus updating
 * one token at a given list position.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.base.repository.BasePresenter;
import com.alrobex.wallet.model.pojo.wallet.TomoWallet;

import app.candidate.model.TokenItem;

import org.jetbrains.annotations.NotNull;

public interface TokenListCallback extends BasePresenter {
   @NotNull
   String getAddress();

   @NotNull
   TomoWallet getWallet();

   void updateToken(int position, @NotNull TokenItem item);
}
