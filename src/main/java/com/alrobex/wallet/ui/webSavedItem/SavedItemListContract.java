/*
 * View contract over a list of SavedItem that also takes an int type through setType.
 */
package com.alrobex.wallet.ui.webSavedItem;

import app.saved.model.SavedItem;

import com.alrobex.wallet.base.repository.BaseView;

import java.util.List;

public interface SavedItemListContract extends BaseView<List<SavedItem>> {
    void setType(int type);
}
