package com.alrobex.wallet.ui.appSetting;

import com.alrobex.wallet.base.repository.CrudRepository;

import org.jetbrains.annotations.NotNull;

/**
 * Raw callback whose success item must be a Boolean. Any other type throws ClassCastException, and
 * null throws NullPointerException on unboxing.
 */
public final class ToggleResultCallback implements CrudRepository.Callback {
   final AppSettingPresenter presenter;

   ToggleResultCallback(AppSettingPresenter presenter) {
      this.presenter = presenter;
   }

   public void onToggleResult(boolean toggled) {
      this.presenter.getView().setTransferEnabled(toggled);
   }

   @Override
   public void onSuccess(Object item) {
      this.onToggleResult(((Boolean)item).booleanValue());
   }

   @Override
   public void onError(@NotNull Exception exception) {
      AppSettingPresenterView view = this.presenter.getView();
      String message = exception.getLocalizedMessage();
      view.showError(message);
   }
}
