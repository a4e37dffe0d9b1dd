/*
 * Presenter operations for the account-detail screen, reached by this package's click listeners
 * and dialog callbacks through AccountDetailActivity.getActions, which may return null.
 */
package com.alrobex.wallet.ui.accountDetail;

import android.content.Intent;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountDetailActions extends BasePresenter {

    void removeWallet();

    void renameWallet(@NotNull String name);

    void showDeleteDialog();

    void showMessage(@NotNull String msg);

    void showRenameDialog();

    void onActivityResult(int requestCode,int resultCode,@Nullable Intent data);
}
