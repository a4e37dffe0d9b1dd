/*
 * Presenter contract that extends BasePresenter with binding a non-null SavedItem, reloading, and
 * reporting an int type.
 */
package com.alrobex.wallet.ui.webSavedItem;

import app.saved.model.SavedItem;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;

public interface SavedItemContract extends BasePresenter {

    void bindItem(@NotNull SavedItem item);

    void reload();

    int getType();

}
