/*
 * View contract for the token list, whose content is a list of token items, adding error display,
 * loading tied to a Disposable, and updating a single item by position.
 */
package com.alrobex.wallet.ui.tokenList;

import com.alrobex.wallet.base.repository.BaseView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.candidate.model.TokenItem;

import org.jetbrains.annotations.NotNull;

public interface TokenListView extends BaseView<List<? extends TokenItem>> {
   void showError(@NotNull Throwable error);

   void showLoading(@NotNull Disposable disposable);

   void updateToken(int position, @NotNull TokenItem item);
}
